/*
 * Adds a client-side /autoqueue command tree and a per-tick handler that sends "queue <id>" on its
 * own once per lobby visit, while the mod is enabled, a queue is chosen and the client is
 * connected to an mcpvp.club host. The on/off flag and the chosen queue live in AutoQueueConfig
 * and are saved whenever a command changes them. The hasSent latch is shared by the tick handler
 * and the commands, and each of them clears it whenever a resend should be allowed. A host match
 * is checked first against the stored server entry and then against the live connection's remote
 * address.
 */
package net.torlara;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_640;

@Environment(EnvType.CLIENT)
public class AutoQueueClient implements ClientModInitializer {

	/**
	 * Each id becomes its own literal subcommand, so /autoqueue accepts only these names as queue
	 * modes.
	 */
	private static final String[] QUEUES = {"axe", "bridge", "custom", "mace", "nethop", "pot", "smp", "sword", "uhc", "vanilla"};
	private AutoQueueConfig config;
	/**
	 * A null value means no queue has been chosen, and onTick then does nothing.
	 */
	private String selectedQueueId = null;
	/**
	 * The latch makes the queue command go out once per lobby visit, not on every tick.
	 */
	private boolean hasSent = false;

	@Override
	public void onInitializeClient() {
		config = AutoQueueConfig.load();
		// Restores the previous choice, so auto-queuing resumes after a restart without running a
		// queue command again.
		selectedQueueId = config.lastSelectedQueue;

		ClientTickEvents.END_CLIENT_TICK.register(this::onTick);

		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
			LiteralArgumentBuilder<FabricClientCommandSource> root = ClientCommandManager.literal("autoqueue");

			root.then(ClientCommandManager.literal("on")
					.executes(ctx -> setEnabled(true, ctx.getSource())));
			root.then(ClientCommandManager.literal("off")
					.executes(ctx -> setEnabled(false, ctx.getSource())));

			// The loop variable is a fresh final value on each pass, so each lambda keeps its own
			// id.
			for (String id : QUEUES) {
				root.then(ClientCommandManager.literal(id)
						.executes(ctx -> runQueue(id, ctx.getSource())));
			}

			root.then(ClientCommandManager.literal("debug")
					.then(ClientCommandManager.literal("tabmenu")
							.executes(ctx -> debugTabMenu(ctx.getSource()))));

			dispatcher.register(root);
		});
	}

	private void onTick(class_310 client) {
		if (!config.enabled || selectedQueueId == null) return;
		// Clearing the latch off-host means that reconnecting to mcpvp.club queues again.
		if (!isMcpvpHost()) {
			hasSent = false;
			return;
		}
		class_634 listener = client.method_1562();
		// The listener is null when not connected, so nothing is sent.
		if (listener == null) return;

		// Trace: the lobby is detected, the command is sent and hasSent becomes true. A game
		// starts, the list stops matching and hasSent becomes false. Back in the lobby, the next
		// tick sends again.
		if (isInLobby(listener)) {
			if (!hasSent) {
				listener.method_45730("queue " + selectedQueueId);
				client.field_1705.method_1743().method_1812(
						class_2561.method_43470("AutoQueue: Sent /queue " + selectedQueueId)
								.method_27692(class_124.field_1060)
				);
				hasSent = true;
			}
		} else {
			hasSent = false;
		}
	}

	/**
	 * Lowercasing makes the match ignore case. Entries with no display name are skipped, and an
	 * empty list counts as not in a lobby.
	 */
	private boolean isInLobby(class_634 listener) {
		for (class_640 entry : listener.method_2880()) {
			if (entry.method_2971() != null) {
				String text = entry.method_2971().getString().toLowerCase();
				if (text.contains("friends (") || text.contains("region")) {
					return true;
				}
			}
		}
		return false;
	}

	private int setEnabled(boolean enabled, FabricClientCommandSource source) {
		config.enabled = enabled;
		// Clearing the latch lets a fresh "on" queue at once if the player is already in a lobby.
		hasSent = false;
		config.save();
		source.sendFeedback(class_2561.method_43470(enabled ? "AutoQueue enabled." : "AutoQueue disabled.")
				.method_27692(enabled ? class_124.field_1060 : class_124.field_1080));
		// Brigadier treats the returned int as the command result, and 1 signals success.
		return 1;
	}

	private int debugTabMenu(FabricClientCommandSource source) {
		class_310 client = class_310.method_1551();
		if (client.method_1562() == null) {
			source.sendFeedback(class_2561.method_43470("Not connected.").method_27692(class_124.field_1061));
			return 1;
		}

		// Writes one line per entry, holding the entry's name and, when present, its display text,
		// which shows the strings isInLobby matches against.
		StringBuilder sb = new StringBuilder();
		sb.append("Tab Menu Entries:\n");
		for (class_640 entry : client.method_1562().method_2880()) {
			sb.append("- ").append(entry.method_2966().name());
			if (entry.method_2971() != null) {
				sb.append(" (Display: ").append(entry.method_2971().getString()).append(")");
			}
			sb.append("\n");
		}

		// Копируем в буфер обмена
		client.field_1774.method_1455(sb.toString());
		
		source.sendFeedback(class_2561.method_43470("Tab menu content copied to clipboard!")
				.method_27692(class_124.field_1060));
		return 1;
	}

	private int runQueue(String queueId, FabricClientCommandSource source) {
		// Both refusals leave the selected queue and the latch unchanged.
		if (!config.enabled) {
			source.sendFeedback(class_2561.method_43470("AutoQueue is off. Use /autoqueue on.")
					.method_27692(class_124.field_1061));
			return 1;
		}
		if (!isMcpvpHost()) {
			source.sendFeedback(class_2561.method_43470("AutoQueue only works on mcpvp.club.")
					.method_27692(class_124.field_1061));
			return 1;
		}
		selectedQueueId = queueId;
		// Clearing the latch makes the next lobby tick send the newly chosen queue.
		hasSent = false;
		config.lastSelectedQueue = queueId;
		config.save();
		source.sendFeedback(class_2561.method_43470("AutoQueue: Mode set to " + queueId + ". Will queue whenever possible.")
				.method_27692(class_124.field_1054));
		return 1;
	}

	private static boolean isMcpvpHost() {
		class_310 client = class_310.method_1551();
		
		// A stored entry that does not match still falls through to the socket check below.
		if (client.method_1558() != null) {
			String address = client.method_1558().field_3761.toLowerCase();
			if (isMcpvpAddress(address)) return true;
		}

		class_634 listener = client.method_1562();
		if (listener != null) {
			class_2535 connection = listener.method_48296();
			if (connection != null) {
				SocketAddress address = connection.method_10755();
				if (address instanceof InetSocketAddress inet) {
					// getHostString returns the given name or the literal address without a
					// reverse DNS lookup.
					return isMcpvpAddress(inet.getHostString().toLowerCase());
				}
			}
		}

		return false;
	}

	/**
	 * For example, "play.mcpvp.club:25565" gives the host "play.mcpvp.club", which matches.
	 * "notmcpvp.club" fails because the suffix needs a leading dot, and "mcpvp.club.example.com"
	 * fails too.
	 */
	private static boolean isMcpvpAddress(String address) {
		if (address == null) return false;
		int portIndex = address.indexOf(':');
		String host = portIndex != -1 ? address.substring(0, portIndex) : address;
		return host.equals("mcpvp.club") || host.endsWith(".mcpvp.club");
	}
}
