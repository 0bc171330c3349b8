// Console stand-in of the game client: a world with the named players (the first is the local one), the mods started as the loader does, each typed line the local player's input.
package net.minecraft.client.main;

import static net.minecraft.server.Main.equipment;
import static net.minecraft.server.Main.find;

import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_3966;

public class Main {
	public static void main(String[] args) throws IOException {
		class_310 client = new class_310();
		client.field_1687 = new class_1937();
		List<class_1657> players = client.field_1687.method_18456();
		for (String name : args) players.add(new class_1657(name));
		client.field_1724 = players.get(0);
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
		// The registry access is null here; in the game Fabric passes a real one.
		ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
		net.minecraft.server.Main.readLines(w -> {
			switch (w[0]) {
				case "look" -> client.field_1765 = w.length > 1 ? new class_3966(find(players, w[1])) : null;
				case "press" -> class_304.method_1420(class_3675.class_307.field_1668, Character.toUpperCase(w[1].charAt(0)));
				case "tick" -> client.method_1574();
				case "attack" -> {
					class_304.method_1420(class_3675.class_307.field_1672, 0);
					client.field_1690.field_1886.method_23481(true);
					client.method_1574();
					client.field_1690.field_1886.method_23481(false);
				}
				// The network handler is null here; in the game Fabric passes the disconnected
				// connection's handler.
				case "leave" -> ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, client);
				default -> {
					// This source has no client or player behind it, unlike the one Fabric builds
					// in the game.
					if (w[0].startsWith("/")) dispatcher.execute(String.join(" ", w).substring(1), new FabricClientCommandSource() {});
					else equipment(find(players, w[1]), w[0], w);
				}
			}
		});
	}
}
