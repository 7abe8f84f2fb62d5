/*
 * Runs the mod end to end through the stub client: each step is a line fed to Main.act, commands
 * reaching the server collect in sent, and feedback is read from the last chat message. start
 * seeds the config with the mod off and mode pot before loading it, and each test begins connected
 * to mcpvp.club with an empty tab list, keeping whatever on/off state and mode the previous test
 * left.
 */
package net.torlara;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/**
 * Only the first test is ordered, because it alone relies on the state start wrote, and JUnit runs
 * the unannotated tests after it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AutoQueueTest {
	@TempDir
	static Path gameDir;
	static Path file;
	/**
	 * Aliases the stub handler's single list, which survives reconnects, hence the clear before
	 * each test.
	 */
	static List<String> sent = Main.networkHandler.sentCommands;

	@BeforeAll
	static void start() throws Exception {
		System.setProperty("fabric.gameDir", gameDir.toString());
		file = Files.createDirectories(gameDir.resolve("config")).resolve("autoqueue.json");
		Files.writeString(file, "{\"enabled\": false, \"lastSelectedQueue\": \"pot\"}");
		Main.start();
	}

	@BeforeEach
	void lobbyLeft() {
		sent.clear();
		// An empty tab line clears the tab list, so no lobby marker is left over from an earlier
		// test.
		act("tab", "connect mcpvp.club");
	}

	static void act(String... lines) {
		for (String line : lines) Main.act(line);
	}

	static String chat() {
		List<class_2561> messages = class_310.method_1551().field_1705.method_1743().messages;
		// Throws if nothing has been posted to chat yet.
		return messages.get(messages.size() - 1).getString();
	}

	static boolean saved(String json) throws Exception {
		// Plain substring check, so it depends on the file being written with a space after each
		// colon.
		return Files.readString(file).contains(json);
	}

	@Test
	@Order(1)
	void startRestoresSavedStateAndMode() {
		act("tab Bob Friends (0)");
		assertEquals(List.of(), sent);
		act("/autoqueue on");
		assertEquals(List.of("queue pot"), sent);
	}

	@Test
	void onAndOffAreSaved() throws Exception {
		act("/autoqueue off");
		assertEquals("AutoQueue disabled.", chat());
		assertTrue(saved("\"enabled\": false"));
		act("/autoqueue on");
		assertEquals("AutoQueue enabled.", chat());
		assertTrue(saved("\"enabled\": true"));
	}

	@Test
	void modeIsSaved() throws Exception {
		act("connect EU.MCPVP.CLUB:25565", "/autoqueue on", "/autoqueue sword");
		assertEquals("AutoQueue: Mode set to sword. Will queue whenever possible.", chat());
		assertTrue(saved("\"lastSelectedQueue\": \"sword\""));
	}

	@Test
	void queueIsSentOncePerLobbyStay() {
		act("/autoqueue on", "/autoqueue sword", "tab Notch Friends (3)", "tab Steve");
		assertEquals("AutoQueue: Sent /queue sword", chat());
		assertEquals(1, sent.size());
		act("tab", "tab Alex Friends (1)");
		assertEquals(2, sent.size());
		act("connect notmcpvp.club", "connect mcpvp.club");
		// The reconnect keeps Alex's Friends row yet still counts as a new lobby stay.
		assertEquals(3, sent.size());
		act("/autoqueue off", "/autoqueue on", "/autoqueue uhc");
		// Turning back on inside the lobby resends sword, and picking uhc sends at once.
		assertEquals(List.of("queue sword", "queue sword", "queue sword", "queue sword", "queue uhc"), sent);
	}

	@Test
	void debugTabMenuCopiesTheTabList() {
		act("tab Alex REGION: EU", "tab Steve", "/autoqueue debug tabmenu");
		assertEquals("Tab Menu Entries:\n- Alex (Display: REGION: EU)\n- Steve\n", class_310.method_1551().field_1774.clipboard);
		assertEquals("Tab menu content copied to clipboard!", chat());
		act("disconnect", "/autoqueue debug tabmenu");
		assertEquals("Not connected.", chat());
	}

	@Test
	void modeIsRefusedWhileOffOrOffTheHost() {
		act("/autoqueue off", "/autoqueue uhc");
		assertEquals("AutoQueue is off. Use /autoqueue on.", chat());
		act("/autoqueue on", "connect notmcpvp.club", "/autoqueue uhc");
		assertEquals("AutoQueue only works on mcpvp.club.", chat());
	}

	@Test
	void lobbyIsFoundByAMarkerInAnyCase() {
		act("/autoqueue on", "/autoqueue pot", "tab Steve", "tab Bob Lobby");
		// A display of Lobby is not a marker, so nothing is sent until the region row arrives.
		assertEquals(List.of(), sent);
		act("tab Ann rEgIoN");
		assertEquals(List.of("queue pot"), sent);
	}

	@Test
	void configKeepsDefaultsForWhatTheFileLacks() throws Exception {
		Files.delete(file);
		assertTrue(AutoQueueConfig.load().enabled);
		// A missing file yields defaults and is written back out.
		assertTrue(saved("\"enabled\": true"));
		Files.writeString(file, "");
		assertTrue(AutoQueueConfig.load().enabled);
		Files.writeString(file, "{\"enabled\": fa");
		assertTrue(AutoQueueConfig.load().enabled);
		Files.writeString(file, "{\"lastSelectedQueue\": \"smp\"}");
		AutoQueueConfig config = AutoQueueConfig.load();
		assertTrue(config.enabled);
		assertEquals("smp", config.lastSelectedQueue);
	}
}
