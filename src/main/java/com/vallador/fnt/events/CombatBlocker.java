/*
 * Checks a player's attack on an entity: when the target is a player and Friends.isFriend holds
 * for the attacker's UUID then the target's, the attacker gets a warning and a blocking result;
 * any other hit, including every non-player target, gets the other result.
 */
package com.vallador.fnt.events;

import com.vallador.fnt.Friends;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3966;

public class CombatBlocker {
	public static class_1269 onAttack(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity, class_3966 hitResult) {
		if (entity instanceof class_1657 target) {
			if (Friends.isFriend(player.method_5667(), target.method_5667())) {
				player.method_7353(class_2561.method_43470("Don't hit a friend!"), false);
				return class_1269.field_5814;
			}
		}
		return class_1269.field_5811;
	}
}
