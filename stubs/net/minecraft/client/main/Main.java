// Stand-in for the game as the loader starts it: loads the mod, then plays the client from standard input.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_642;
import net.minecraft.class_7157;

public class Main {
	public static final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
	public static final class_634 networkHandler = new class_634();

	public static void main(String[] args) throws Exception {
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) act(line);
	}

	public static void start() throws Exception {
		try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"))) {
			for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject()
					.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
				((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
			}
		}
		for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT) {
			callback.register(dispatcher, new class_7157());
		}
	}

	public static void act(String line) {
		class_310 client = class_310.method_1551();
		String[] words = line.split(" ", 3);
		if (line.startsWith("/")) {
			try {
				dispatcher.execute(line.substring(1), client.field_1705.method_1743()::method_1812);
			} catch (IllegalArgumentException e) {
				System.out.println("Error: " + e.getMessage());
			}
		} else if (words[0].equals("connect")) {
			String[] hostPort = words[1].split(":");
			client.serverEntry = new class_642(words[1]);
			networkHandler.connection = new class_2535(InetSocketAddress.createUnresolved(hostPort[0],
					hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : 25565));
			// Every connect reuses one handler, so the tab list and sent commands survive
			// reconnects and disconnects; the real client builds a new handler per connection.
			client.networkHandler = networkHandler;
		} else if (words[0].equals("disconnect")) {
			client.serverEntry = null;
			client.networkHandler = null;
		} else if (words[0].equals("tab")) {
			if (words.length == 1) networkHandler.tabList.clear();
			else networkHandler.tabList.add(new class_640(new GameProfile(words[1]),
					words.length > 2 ? class_2561.method_43470(words[2]) : null));
		}
		// Listeners fire once after every input line, whatever it was; the real client fires them
		// once per game tick.
		for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK) listener.onEndTick(client);
	}
}
