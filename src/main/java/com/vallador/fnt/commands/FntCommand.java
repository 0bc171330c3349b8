/*
 * Registers the fnt command, which takes one target player and passes the command source's player
 * and that target to Friends.addFriend, replying with the outcome.
 */
package com.vallador.fnt.commands;

import com.vallador.fnt.Friends;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class FntCommand {
	public static void register(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(class_2170.method_9247("fnt")
				.requires(src -> src.method_9259(0))
				.then(class_2170.method_9244("target", class_2186.method_9305())
						.executes(ctx -> {
							class_3222 ex = ctx.getSource().method_44023();
							class_3222 t = class_2186.method_9315(ctx, "target");
							// Either reply leads to a return of 1, so a target already on the list
							// still counts as a successful run.
							boolean added = Friends.addFriend(ex, t);
							ctx.getSource().method_9226(() -> class_2561.method_43470(added ? "Friend added" : "Already friend"), false);
							return 1;
						}))
		);
	}
}
