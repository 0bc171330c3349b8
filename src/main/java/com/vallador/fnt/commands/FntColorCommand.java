/*
 * Registers the fntcolor command, which sets the tint color kept by ConfigManager from a typed hex
 * value or from one of five named presets. Every successful branch runs the same order: store the
 * color, save the whole config with the current friend map, reply to the sender, then call
 * Friends.reapplyArmor on each listed player that Friends.isProtectedByAnyone reports, so worn
 * armor picks up the new value. The hex branch returns 0 when parsing fails; every other outcome
 * returns 1.
 */
package com.vallador.fnt.commands;

import com.vallador.fnt.Friends;
import com.vallador.fnt.config.ConfigManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public final class FntColorCommand {
	public static void register(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(class_2170.method_9247("fntcolor")
				.requires(src -> src.method_9259(0))
				.then(class_2170.method_9244("hex", StringArgumentType.greedyString())
						.executes(ctx -> {
							// The argument is greedy, so it takes the rest of the input including
							// spaces; every '#' is dropped, so "#FFA500" becomes "FFA500", while
							// "FF A500" keeps its space and fails to parse below.
							String hex = StringArgumentType.getString(ctx, "hex").replace("#", "");
							try {
								// Parsing as a long and then casting keeps the low 32 bits:
								// "FFA500" gives 16753920, and "1FFFFFFFF" gives -1. An empty
								// string, a non-hex character or a value beyond the long range
								// throws into the catch.
								int color = (int)Long.parseLong(hex, 16);
								// The new color is stored and saved.
								ConfigManager.setArmorColor(color);
								ConfigManager.save(Friends.getAll());
								ctx.getSource().method_9226(() -> class_2561.method_43470("Armor color set to #" + hex), false);
								// This runs only after the color is set and saved, so a failed
								// parse never reaches it and leaves worn armor untouched.
								ctx.getSource().method_9211().method_3760().method_14571().forEach(p -> { if (Friends.isProtectedByAnyone(p.method_5667())) Friends.reapplyArmor(p); });
							} catch (NumberFormatException e) {
								// Nothing is stored or saved on this path, so the previous color
								// stays in force.
								ctx.getSource().method_9213(class_2561.method_43470("Invalid hex color"));
								return 0;
							}
							return 1;
						}))
				.then(class_2170.method_9247("orange").executes(ctx -> {
					// Each preset repeats the hex branch's steps (store, save, reply, refresh) with a
					// fixed value.
					ConfigManager.setArmorColor(0xFFA500);
					ConfigManager.save(Friends.getAll());
					ctx.getSource().method_9226(() -> class_2561.method_43470("Armor color set to orange"), false);
					ctx.getSource().method_9211().method_3760().method_14571().forEach(p -> { if (Friends.isProtectedByAnyone(p.method_5667())) Friends.reapplyArmor(p); });
					return 1;
				}))
				.then(class_2170.method_9247("blue").executes(ctx -> {
					ConfigManager.setArmorColor(0x0000FF);
					ConfigManager.save(Friends.getAll());
					ctx.getSource().method_9226(() -> class_2561.method_43470("Armor color set to blue"), false);
					ctx.getSource().method_9211().method_3760().method_14571().forEach(p -> { if (Friends.isProtectedByAnyone(p.method_5667())) Friends.reapplyArmor(p); });
					return 1;
				}))
				.then(class_2170.method_9247("black").executes(ctx -> {
					ConfigManager.setArmorColor(0x000000);
					ConfigManager.save(Friends.getAll());
					ctx.getSource().method_9226(() -> class_2561.method_43470("Armor color set to black"), false);
					ctx.getSource().method_9211().method_3760().method_14571().forEach(p -> { if (Friends.isProtectedByAnyone(p.method_5667())) Friends.reapplyArmor(p); });
					return 1;
				}))
				.then(class_2170.method_9247("red").executes(ctx -> {
					ConfigManager.setArmorColor(0xFF0000);
					ConfigManager.save(Friends.getAll());
					ctx.getSource().method_9226(() -> class_2561.method_43470("Armor color set to red"), false);
					ctx.getSource().method_9211().method_3760().method_14571().forEach(p -> { if (Friends.isProtectedByAnyone(p.method_5667())) Friends.reapplyArmor(p); });
					return 1;
				}))
				.then(class_2170.method_9247("pink").executes(ctx -> {
					ConfigManager.setArmorColor(0xFFC0CB);
					ConfigManager.save(Friends.getAll());
					ctx.getSource().method_9226(() -> class_2561.method_43470("Armor color set to pink"), false);
					ctx.getSource().method_9211().method_3760().method_14571().forEach(p -> { if (Friends.isProtectedByAnyone(p.method_5667())) Friends.reapplyArmor(p); });
					return 1;
				}))
		);
	}
}
