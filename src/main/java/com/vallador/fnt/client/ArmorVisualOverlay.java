/*
 * At the end of each client tick, puts tinted leather on every other player in the world whom the
 * local player lists as a friend, and puts back their earlier pieces once they are no longer
 * listed. The first pieces seen for a friend stay in the original map until a restore or until
 * that player leaves the world's player list. The tint is rebuilt every tick with the current
 * color, so a color change shows on the next tick.
 */
package com.vallador.fnt.client;

import com.vallador.fnt.Friends;
import com.vallador.fnt.config.ConfigManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;

public final class ArmorVisualOverlay {
    /**
     * UUID to the four pieces worn before the first tint, in the same slot order as the restore;
     * an entry exists only while that player is tinted and present.
     */
    private static final Map<UUID, class_1799[]> original = new HashMap<>();

    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Ticks with no local player or world are skipped, leaving the map as it is.
            if (client.field_1724 == null || client.field_1687 == null) return;
            UUID me = client.field_1724.method_5667();
            Set<UUID> present = new HashSet<>();
            for (class_1657 p : client.field_1687.method_18456()) {
                // The local player is skipped, so a self-entry in the friend set never tints one's
                // own armor.
                if (p == client.field_1724) continue;
                present.add(p.method_5667());
                boolean friend = Friends.isFriend(me, p.method_5667());
                if (friend) {
                    // Pieces are recorded only on the first tinted tick; later ticks find the
                    // tinted set already worn and would otherwise record it as the original.
                    if (!original.containsKey(p.method_5667())) {
                        class_1799[] prev = new class_1799[4];
                        prev[0] = p.method_6118(class_1304.field_6169).method_7972();
                        prev[1] = p.method_6118(class_1304.field_6174).method_7972();
                        prev[2] = p.method_6118(class_1304.field_6172).method_7972();
                        prev[3] = p.method_6118(class_1304.field_6166).method_7972();
                        original.put(p.method_5667(), prev);
                    }
                    // Runs on every tick for each friend, building four new pieces each time.
                    applyTintedLeather(p, ConfigManager.getArmorColor());
                } else {
                    // For a player with no record, restore returns at once.
                    restore(p);
                }
            }
            // Cleanup: forget players no longer in the world
            original.keySet().removeIf(uuid -> !present.contains(uuid));
        });
    }

    private static void applyTintedLeather(class_1657 p, int color) {
        class_1799 helm = new class_1799(class_1802.field_8267);
        class_1799 chest = new class_1799(class_1802.field_8577);
        class_1799 legs = new class_1799(class_1802.field_8570);
        class_1799 boots = new class_1799(class_1802.field_8370);
        tint(helm, color); tint(chest, color); tint(legs, color); tint(boots, color);
        p.method_5673(class_1304.field_6169, helm);
        p.method_5673(class_1304.field_6174, chest);
        p.method_5673(class_1304.field_6172, legs);
        p.method_5673(class_1304.field_6166, boots);
    }

    /**
     * Restores and then forgets the record, so being listed again on a later tick records the
     * pieces anew.
     */
    private static void restore(class_1657 p) {
        class_1799[] prev = original.get(p.method_5667());
        if (prev == null) return;
        p.method_5673(class_1304.field_6169, prev[0] == null ? class_1799.field_8037 : prev[0]);
        p.method_5673(class_1304.field_6174, prev[1] == null ? class_1799.field_8037 : prev[1]);
        p.method_5673(class_1304.field_6172, prev[2] == null ? class_1799.field_8037 : prev[2]);
        p.method_5673(class_1304.field_6166, prev[3] == null ? class_1799.field_8037 : prev[3]);
        original.remove(p.method_5667());
    }

    private static void tint(class_1799 stack, int color) {
        class_2487 nbt = stack.method_7948();
        if (!nbt.method_10573("display", 10)) nbt.method_10566("display", new class_2487());
        class_2487 display = nbt.method_10562("display");
        display.method_10569("color", color);
    }
}
