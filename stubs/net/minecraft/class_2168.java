// Stand-in for the game's ServerCommandSource (class_2168): a player running a command on the server, without operator rights.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
	private final MinecraftServer server;
	private final class_3222 player;

	public class_2168(MinecraftServer server, class_3222 player) {
		this.server = server;
		this.player = player;
	}

	/** Players here are not operators, so they have permission level 0. */
	public boolean method_9259(int level) { return level <= 0; }

	public class_3222 method_44023() { return player; }

	public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { player.method_43496(feedback.get()); }

	public void method_9213(class_2561 error) { player.method_43496(error); }

	public MinecraftServer method_9211() { return server; }
}
