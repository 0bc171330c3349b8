/*
 * Registers the fntremove command, which passes the source's player and one target player to
 * Friends.removeFriend and reports whether anything was removed.
 */
package com.vallador.fnt.commands;

import com.vallador.fnt.Friends;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class FntRemoveCommand {
	public static void register(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(class_2170.method_9247("fntremove")
				.requires(src -> src.method_9259(0))
				.then(class_2170.method_9244("target", class_2186.method_9305())
						.executes(ctx -> {
							class_3222 ex = ctx.getSource().method_44023();
							class_3222 t = class_2186.method_9315(ctx, "target");
							// Both outcomes return 1; a target that was not on the list only
							// changes the reply to "Not a friend".
							boolean removed = Friends.removeFriend(ex, t);
							ctx.getSource().method_9226(() -> class_2561.method_43470(removed ? "Friend removed" : "Not a friend"), false);
							return 1;
						}))
		);
	}
}
