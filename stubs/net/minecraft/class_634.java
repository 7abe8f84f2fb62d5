// Stand-in for Minecraft's ClientPlayNetworkHandler: keeps the tab list and prints each command sent; no network.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_634 {
	public final List<class_640> tabList = new ArrayList<>();
	public final List<String> sentCommands = new ArrayList<>();
	public class_2535 connection;

	public List<class_640> method_2880() {
		return tabList;
	}

	public void method_45730(String command) {
		sentCommands.add(command);
		System.out.println("[Sent] /" + command);
	}

	public class_2535 method_48296() {
		return connection;
	}
}
