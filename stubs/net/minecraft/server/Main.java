// Console stand-in of the dedicated server: the named players online, the mods started as the loader does, each typed line one player's action.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.class_3966;

public class Main {
	public interface Action {
		void run(String[] words) throws CommandSyntaxException;
	}

	public static void main(String[] args) throws IOException {
		MinecraftServer server = new MinecraftServer();
		List<class_3222> players = server.method_3760().method_14571();
		for (String name : args) players.add(new class_3222(name));
		class_1937 world = new class_1937();
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
		// The registry access and the environment are null here; in the game Fabric passes both,
		// the environment telling a dedicated server from an integrated one.
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
		readLines(w -> {
			class_3222 player = find(players, w[0]);
			if (w[1].startsWith("/")) {
				dispatcher.execute(String.join(" ", Arrays.copyOfRange(w, 1, w.length)).substring(1), new class_2168(server, player));
			} else if (w[1].equals("attack")) {
				class_3222 target = find(players, w[2]);
				// A hit result is passed here, while on the game's server Fabric passes null for
				// it.
				class_1269 result = AttackEntityCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, target, new class_3966(target));
				System.out.println(result == class_1269.field_5814 ? "The hit is cancelled" : "The hit lands");
			} else if (w[1].equals("respawn")) {
				class_3222 respawned = new class_3222(w[0]);
				players.set(players.indexOf(player), respawned);
				// Alive is always false here, as for a respawn after death; the game passes true
				// when a player returns from the End.
				ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(player, respawned, false);
			} else {
				equipment(player, w[1], w);
			}
		});
	}

	/** Hands each line of standard input, split into words, to the action, until the input ends; what fails is printed. */
	public static void readLines(Action action) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			if (line.isBlank()) continue;
			try {
				action.run(line.trim().split(" +"));
			} catch (CommandSyntaxException | RuntimeException e) {
				System.out.println("Can't do \"" + line.trim() + "\": " + e.getMessage());
			}
		}
	}

	public static <P extends class_1657> P find(List<P> players, String name) {
		return players.stream().filter(p -> p.method_7334().getName().equals(name)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("no player named " + name));
	}

	/** "wear SLOT ITEM" puts a new item of that name in the slot (words 2 and 3); "armor" prints the four slots. */
	public static void equipment(class_1657 player, String action, String[] w) {
		if (action.equals("wear")) {
			player.method_5673(class_1304.method_5924(w[2]), new class_1799(new class_1792(w[3])));
		} else if (action.equals("armor")) {
			System.out.println(player.method_7334().getName() + " wears " + Arrays.stream(class_1304.values())
					.map(slot -> slot.method_5923() + " " + player.method_6118(slot)).collect(Collectors.joining(", ")));
		} else {
			throw new IllegalArgumentException("unknown action " + action);
		}
	}
}
