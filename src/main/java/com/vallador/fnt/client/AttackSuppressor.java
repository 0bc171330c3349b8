/*
 * At the start of each client tick, when the attack key is down while the crosshair is on a player
 * the local player lists as a friend, it releases the key, consumes its pending presses and shows
 * a message. Other entities, non-friends, block hits and misses pass through unchanged.
 */
package com.vallador.fnt.client;

import com.vallador.fnt.Friends;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_3966;

public final class AttackSuppressor {
    public static void init() {
        ClientTickEvents.START_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null || client.field_1687 == null) return;
            class_1657 me = client.field_1724;
            // Only an entity hit whose entity is a player goes further.
            if (client.field_1690.field_1886.method_1434() && client.field_1765 instanceof class_3966 eh) {
                class_1297 hit = eh.method_17782();
                if (hit instanceof class_1657 p) {
                    if (Friends.isFriend(me.method_5667(), p.method_5667())) {
                        // Prevent the attack input: runs before the game handles it later in this
                        // tick, and also drops the clicks queued for it
                        client.field_1690.field_1886.method_23481(false);
                        while (client.field_1690.field_1886.method_1436());
                        me.method_43496(class_2561.method_43470("Don't hit a friend!"));
                    }
                }
            }
        });
    }
}
