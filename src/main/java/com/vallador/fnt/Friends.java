/*
 * Keeps the friend relation in memory as executor UUID to a set of target UUIDs, and writes it
 * through ConfigManager after every change. The player-based addFriend and removeFriend also put
 * tinted leather armor on a protected target, saving the pieces it wore, and restore them once no
 * executor lists that target any more. The UUID variants change only the relation. isFriend
 * answers for one executor, while isProtectedByAnyone scans every set.
 */
package com.vallador.fnt;

import com.vallador.fnt.config.ConfigManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

public class Friends {
    // chiave: executor, valori: lista amici
    private static final Map<UUID, Set<UUID>> friendsOf = new HashMap<>();
    /**
     * UUIDs that had the armor applied through addFriend; it is not loaded from the config, so it
     * starts empty whenever the class loads.
     */
    private static final Set<UUID> protectedPlayers = new HashSet<>();
    private static final Map<UUID, class_1799[]> originalArmor = ConfigManager.getOriginalArmor(); // [helmet, chest, legs, boots], saved with the friends

    /**
     * Replaces the outer entries only; putAll keeps the given inner sets, so later edits here
     * change those same sets, and protectedPlayers is left as it was.
     */
    public static void loadFrom(Map<UUID, Set<UUID>> m) {
        friendsOf.clear();
        friendsOf.putAll(m);
    }

    /**
     * Returns the live map, so callers see later changes and can change the stored relation.
     */
    public static Map<UUID, Set<UUID>> getAll() { return friendsOf; }

    /**
     * Returns false without saving when the pair already exists. Example: A adds B, then C adds B;
     * the second call puts B in C's set, but applyProtection skips the armor because B is already
     * in protectedPlayers.
     */
    public static boolean addFriend(class_3222 executor, class_3222 target) {
        UUID ex = executor.method_5667(), t = target.method_5667();
        Set<UUID> set = friendsOf.computeIfAbsent(ex, k -> new HashSet<>());
        if (set.contains(t)) return false;
        set.add(t);
        applyProtection(target);
        // The whole map is pushed to the config and saved after each single change.
        ConfigManager.setFriends(friendsOf);
        ConfigManager.save(friendsOf);
        return true;
    }

    /**
     * An unknown executor gets an empty set whose remove returns false, so nothing changes and
     * nothing is saved. Example: A and C both list B; when A removes B, C's set still has B, so B
     * keeps the armor.
     */
    public static boolean removeFriend(class_3222 executor, class_3222 target) {
        UUID ex = executor.method_5667(), t = target.method_5667();
        Set<UUID> set = friendsOf.getOrDefault(ex, Collections.emptySet());
        if (!set.remove(t)) return false;
        // Se il target non è più protetto da NESSUNO, ripristina
        if (!isProtectedByAnyone(t)) {
            protectedPlayers.remove(t);
            restoreArmor(target);
        }
        ConfigManager.setFriends(friendsOf);
        ConfigManager.save(friendsOf);
        return true;
    }

    /**
     * False for an executor with no entry; the relation is one-way, so isFriend(a, b) says nothing
     * about isFriend(b, a).
     */
    public static boolean isFriend(UUID attacker, UUID target) {
        return friendsOf.getOrDefault(attacker, Collections.emptySet()).contains(target);
    }

    /**
     * Walks every executor's set, so the cost grows with the total number of entries.
     */
    public static boolean isProtectedByAnyone(UUID t) {
        return friendsOf.values().stream().anyMatch(s -> s.contains(t));
    }

    // --- client-side helpers ---
    public static boolean addFriendByUuid(UUID ex, UUID t) {
        // Same add as addFriend but by UUID, with no armor change and no save when the pair
        // already exists.
        Set<UUID> set = friendsOf.computeIfAbsent(ex, k -> new HashSet<>());
        if (set.contains(t)) return false;
        set.add(t);
        ConfigManager.setFriends(friendsOf);
        ConfigManager.save(friendsOf);
        return true;
    }

    /**
     * Unlike removeFriend, this saves even when nothing was removed, and it never restores armor
     * or clears protectedPlayers.
     */
    public static boolean removeFriendByUuid(UUID ex, UUID t) {
        Set<UUID> set = friendsOf.getOrDefault(ex, Collections.emptySet());
        boolean removed = set.remove(t);
        ConfigManager.setFriends(friendsOf);
        ConfigManager.save(friendsOf);
        return removed;
    }

    // --- interni ---
    private static void applyProtection(class_3222 target) {
        // add returns false for a UUID already present, which keeps a second executor's addFriend
        // from equipping the set again.
        if (protectedPlayers.add(target.method_5667())) {
            applyArmor(target);
        }
    }

    /**
     * Used on respawn; goes straight to applyArmor, without the protectedPlayers check.
     */
    public static void reapplyArmor(class_3222 p) { applyArmor(p); }

    /**
     * Records the four current slots under the UUID unless a record is already there, then equips
     * new tinted pieces.
     */
    private static void applyArmor(class_3222 p) {
        // salva equip originale
        class_1799[] prev = new class_1799[4];
        // The index order here must match the one restoreArmor reads back.
        prev[0] = p.method_6118(class_1304.field_6169).method_7972();
        prev[1] = p.method_6118(class_1304.field_6174).method_7972();
        prev[2] = p.method_6118(class_1304.field_6172).method_7972();
        prev[3] = p.method_6118(class_1304.field_6166).method_7972();
        // putIfAbsent keeps the first record, so a reapply while the tinted set is already worn
        // does not overwrite the saved pieces with tinted ones.
        originalArmor.putIfAbsent(p.method_5667(), prev);

        class_1799 helm = new class_1799(class_1802.field_8267);
        class_1799 chest = new class_1799(class_1802.field_8577);
        class_1799 legs = new class_1799(class_1802.field_8570);
        class_1799 boots = new class_1799(class_1802.field_8370);
        // One color read serves all four pieces; a later color change affects only pieces equipped
        // after it.
        int color = ConfigManager.getArmorColor();
        tintLeather(helm, color); tintLeather(chest, color); tintLeather(legs, color); tintLeather(boots, color);
        p.method_5673(class_1304.field_6169, helm);
        p.method_5673(class_1304.field_6174, chest);
        p.method_5673(class_1304.field_6172, legs);
        p.method_5673(class_1304.field_6166, boots);
    }

    private static void restoreArmor(class_3222 p) {
        // Removing the record means a second restore for the same UUID finds null and returns.
        class_1799[] prev = originalArmor.remove(p.method_5667());
        if (prev == null) return;
        // A null entry is replaced by class_1799.field_8037, so no slot is ever set to null.
        p.method_5673(class_1304.field_6169, prev[0] == null ? class_1799.field_8037 : prev[0]);
        p.method_5673(class_1304.field_6174, prev[1] == null ? class_1799.field_8037 : prev[1]);
        p.method_5673(class_1304.field_6172, prev[2] == null ? class_1799.field_8037 : prev[2]);
        p.method_5673(class_1304.field_6166, prev[3] == null ? class_1799.field_8037 : prev[3]);
    }

    /**
     * If "display" is not present with type 10, an empty one is put in first; "color" is then
     * written inside it, overwriting any earlier value.
     */
    private static void tintLeather(class_1799 stack, int color) {
        class_2487 nbt = stack.method_7948();
        if (!nbt.method_10573("display", 10)) {
            nbt.method_10566("display", new class_2487());
        }
        class_2487 display = nbt.method_10562("display");
        display.method_10569("color", color);
    }
}
