// Stand-in for Minecraft's client (MinecraftClient): holds what the mod reads, no game logic.
package net.minecraft;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();
	public final class_329 field_1705 = new class_329(new class_338());
	public final class_309 field_1774 = new class_309();
	public class_634 networkHandler;
	public class_642 serverEntry;

	public static class_310 method_1551() {
		return INSTANCE;
	}

	public class_634 method_1562() {
		return networkHandler;
	}

	public class_642 method_1558() {
		return serverEntry;
	}
}
