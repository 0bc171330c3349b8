/*
 * Client entry point that loads the configuration, starts the attack suppressor and armor overlay,
 * saves friends on disconnect, and registers the fnt, fntremove and fntcolor client commands plus
 * an H key binding that toggles the player under the crosshair. Every change goes through the
 * Friends UUID helpers with the local player as executor, so no armor swapping from addFriend
 * takes place here. Names are resolved only against players in the client's loaded world, ignoring
 * case.
 */
package com.vallador.fnt.client;

import com.vallador.fnt.Friends;
import com.vallador.fnt.config.ConfigManager;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_3966;
import org.lwjgl.glfw.GLFW;

public class FriendNoTargetClient implements ClientModInitializer {

    /**
     * Assigned in onInitializeClient, before any tick handler can read it.
     */
    private static class_304 toggleFriendKey;

    @Override
    public void onInitializeClient() {
        ConfigManager.load();
        AttackSuppressor.init(); // Suppress attacks on friends
        ArmorVisualOverlay.init(); // Visual-only tinted leather overlay
        // Writes whatever the static map holds at that moment; the UUID helpers also save after
        // their changes.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Save the current friend list on disconnect
            ConfigManager.save(Friends.getAll());
        });

        // Register client-side friend commands
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommandManager.literal("fnt")
                    .then(ClientCommandManager.argument("target", StringArgumentType.string())
                            .executes(ctx -> {
                                // StringArgumentType.string() accepts one word or a quoted string.
                                String name = StringArgumentType.getString(ctx, "target");
                                class_310 client = class_310.method_1551();
                                // Returns 0 without a message when there is no player or world.
                                if (client.field_1724 == null || client.field_1687 == null) return 0;
                                // Takes the first player in the loaded world whose profile name
                                // matches; players outside that list are reported as not found.
                                class_1657 target = client.field_1687.method_18456().stream()
                                        .filter(p -> p.method_7334().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
                                if (target == null) {
                                    client.field_1724.method_43496(class_2561.method_43470("Player not found nearby"));
                                    return 0;
                                }
                                // Returns 1 even when the player was already a friend; only a
                                // missing world or target gives 0.
                                boolean added = Friends.addFriendByUuid(client.field_1724.method_5667(), target.method_5667());
                                client.field_1724.method_43496(class_2561.method_43470(added ? "Player added as friend (client)" : "Player is already your friend"));
                                return 1;
                            })
                    )
            );
            dispatcher.register(ClientCommandManager.literal("fntremove")
                    .then(ClientCommandManager.argument("target", StringArgumentType.string())
                            .executes(ctx -> {
                                String name = StringArgumentType.getString(ctx, "target");
                                class_310 client = class_310.method_1551();
                                if (client.field_1724 == null || client.field_1687 == null) return 0;
                                class_1657 target = client.field_1687.method_18456().stream()
                                        .filter(p -> p.method_7334().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
                                if (target == null) {
                                    client.field_1724.method_43496(class_2561.method_43470("Player not found nearby"));
                                    return 0;
                                }
                                // removeFriendByUuid saves even when the named player was not a
                                // friend.
                                boolean removed = Friends.removeFriendByUuid(client.field_1724.method_5667(), target.method_5667());
                                client.field_1724.method_43496(class_2561.method_43470(removed ? "Player removed from friends (client)" : "Player is not a friend"));
                                return 1;
                            })
                    )
            );
            dispatcher.register(ClientCommandManager.literal("fntcolor")
                    .then(ClientCommandManager.argument("hex", StringArgumentType.greedyString())
                            .executes(ctx -> {
                                // greedyString takes the rest of the input, and every '#' is
                                // removed, not only a leading one: "#FF8800" becomes "FF8800".
                                String hex = StringArgumentType.getString(ctx, "hex").replace("#", "");
                                try {
                                    // Parsing as long and casting keeps the low 32 bits: "FF0000"
                                    // gives 16711680 and "FFFFFFFF" gives -1, where
                                    // Integer.parseInt would throw; text that is not hex throws
                                    // and is reported.
                                    int color = (int) Long.parseLong(hex, 16);
                                    ConfigManager.setArmorColor(color);
                                    class_310.method_1551().field_1724.method_43496(class_2561.method_43470("Armor color set to #" + hex));
                                } catch (NumberFormatException e) {
                                    class_310.method_1551().field_1724.method_43496(class_2561.method_43470("Invalid hex color"));
                                    return 0;
                                }
                                return 1;
                            })
                    )
                    .then(ClientCommandManager.literal("orange").executes(ctx -> {
                        // When the input is exactly this word, Brigadier takes the literal child
                        // over the greedy argument, so the name is not parsed as hex.
                        ConfigManager.setArmorColor(0xFFA500);
                        class_310.method_1551().field_1724.method_43496(class_2561.method_43470("Armor color set to orange"));
                        return 1;
                    }))
                    .then(ClientCommandManager.literal("blue").executes(ctx -> {
                        ConfigManager.setArmorColor(0x0000FF);
                        class_310.method_1551().field_1724.method_43496(class_2561.method_43470("Armor color set to blue"));
                        return 1;
                    }))
                    .then(ClientCommandManager.literal("black").executes(ctx -> {
                        ConfigManager.setArmorColor(0x000000);
                        class_310.method_1551().field_1724.method_43496(class_2561.method_43470("Armor color set to black"));
                        return 1;
                    }))
                    .then(ClientCommandManager.literal("red").executes(ctx -> {
                        ConfigManager.setArmorColor(0xFF0000);
                        class_310.method_1551().field_1724.method_43496(class_2561.method_43470("Armor color set to red"));
                        return 1;
                    }))
                    .then(ClientCommandManager.literal("pink").executes(ctx -> {
                        ConfigManager.setArmorColor(0xFFC0CB);
                        class_310.method_1551().field_1724.method_43496(class_2561.method_43470("Armor color set to pink"));
                        return 1;
                    }))
            );
        });

        // Keybinding: toggle friend using H
        toggleFriendKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.friendnotarget.toggle",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_H,
                "category.friendnotarget"
        ));

        // Drains every queued press of the key in one tick, so two presses in the same tick toggle
        // twice; a press with no local player is consumed and ignored.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (toggleFriendKey.method_1436()) {
                if (client.field_1724 == null) continue;
                // Only a player under the crosshair is toggled; blocks, other entities and misses
                // use up the press silently.
                class_239 hit = client.field_1765;
                if (hit instanceof class_3966 eh) {
                    class_1297 entity = eh.method_17782();
                    if (entity instanceof class_1657 p) {
                        // A listed player is removed and anyone else is added, so each press flips
                        // the current state.
                        if (Friends.isFriend(client.field_1724.method_5667(), p.method_5667())) {
                            Friends.removeFriendByUuid(client.field_1724.method_5667(), p.method_5667());
                            client.field_1724.method_43496(class_2561.method_43470("Player removed from friends (client)"));
                        } else {
                            boolean added = Friends.addFriendByUuid(client.field_1724.method_5667(), p.method_5667());
                            client.field_1724.method_43496(class_2561.method_43470(added ? "Player added as friend (client)" : "Player is already your friend"));
                        }
                    }
                }
            }
        });
    }
}
