/*
 * Server-side entry point that loads the saved configuration, fills the in-memory friend map from
 * it, then hooks the friend commands, the attack check and respawn copying. ConfigManager.load
 * must run before Friends.loadFrom, because the map handed over is read from what was just loaded.
 */
package com.vallador.fnt;

import com.vallador.fnt.commands.FntColorCommand;
import com.vallador.fnt.commands.FntCommand;
import com.vallador.fnt.commands.FntRemoveCommand;
import com.vallador.fnt.config.ConfigManager;
import com.vallador.fnt.events.CombatBlocker;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_2960;

public class FriendNoTargetMod implements ModInitializer {
	public static final String MOD_ID = "friendnotarget";
	public static class_2960 id(String path) { return new class_2960(MOD_ID, path); }

	@Override
	public void onInitialize() {
		ConfigManager.load();
		Friends.loadFrom(ConfigManager.getFriends()); // carica mappa in memoria

		// Register friend commands
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			FntCommand.register(dispatcher);
			FntRemoveCommand.register(dispatcher);
			FntColorCommand.register(dispatcher);
		});

		// Cancel hits on friends
		AttackEntityCallback.EVENT.register(CombatBlocker::onAttack);

		// Reapply armor visuals on respawn for protected targets
		ServerPlayerEvents.COPY_FROM.register((oldP, newP, alive) -> {
			// The check uses only the UUID, so protection carries over to the new player object;
			// reapplyArmor keeps any earlier saved record, since applyArmor stores with
			// putIfAbsent.
			if (Friends.isProtectedByAnyone(newP.method_5667())) {
				Friends.reapplyArmor(newP);
			}
		});
	}
}
