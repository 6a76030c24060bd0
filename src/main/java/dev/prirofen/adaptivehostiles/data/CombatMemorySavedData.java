/*
 * Keeps per-player combat memory for the server: a count for each combat style and a mutation-kill
 * count, keyed by player UUID. One instance lives in the overworld's data storage, and get creates
 * it empty the first time it is asked for. record and recordMutationKill create a profile on
 * demand, raise a counter and mark the data dirty so it is written on the next save. Persistence
 * goes through a codec that maps the stored compound tag through load and saveTag.
 */
package dev.prirofen.adaptivehostiles.data;

import dev.prirofen.adaptivehostiles.adaptation.CombatStyle;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class CombatMemorySavedData extends SavedData {
    private static final String ID = "adaptivehostiles_combat_memory";
    /**
     * The codec converts between the whole object and a compound tag; the constructor reference
     * builds the empty instance used when nothing is saved yet.
     */
    private static final SavedDataType<CombatMemorySavedData> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("adaptivehostiles", ID), CombatMemorySavedData::new,
            CompoundTag.CODEC.xmap(CombatMemorySavedData::load, CombatMemorySavedData::saveTag), DataFixTypes.LEVEL);
    private final Map<UUID, Profile> profiles = new HashMap<>();

    public static CombatMemorySavedData get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    /**
     * Creates and stores an empty profile for an unknown player without marking the data dirty.
     */
    public Profile profile(UUID player) {
        return profiles.computeIfAbsent(player, ignored -> new Profile());
    }

    public void record(UUID player, CombatStyle style) {
        profile(player).counts.merge(style, 1, Integer::sum);
        setDirty();
    }

    public void recordMutationKill(UUID player) {
        profile(player).mutationKills++;
        setDirty();
    }

    public static CombatMemorySavedData load(CompoundTag root) {
        CombatMemorySavedData data = new CombatMemorySavedData();
        CompoundTag players = root.getCompoundOrEmpty("Players");
        for (String key : players.keySet()) {
            // A key that is not a valid UUID string throws and is dropped, so one bad entry does
            // not stop the rest from loading.
            try { data.profiles.put(UUID.fromString(key), Profile.load(players.getCompoundOrEmpty(key))); }
            catch (IllegalArgumentException ignored) { }
        }
        return data;
    }

    private CompoundTag saveTag() {
        CompoundTag root = new CompoundTag();
        CompoundTag players = new CompoundTag();
        profiles.forEach((uuid, profile) -> players.put(uuid.toString(), profile.save()));
        root.put("Players", players);
        return root;
    }

    public static final class Profile {
        private final EnumMap<CombatStyle, Integer> counts = new EnumMap<>(CombatStyle.class);
        private int mutationKills;

        public int count(CombatStyle style) { return counts.getOrDefault(style, 0); }
        public int total() { return counts.values().stream().mapToInt(Integer::intValue).sum(); }
        public int mutationKills() { return mutationKills; }

        /**
         * Only a strictly higher count replaces the current best, so ties keep the style declared
         * first; with no counts at all, every style reads zero and the first declared style wins.
         */
        public CombatStyle dominant() {
            CombatStyle best = CombatStyle.MELEE;
            int highest = -1;
            for (CombatStyle style : CombatStyle.values()) {
                if (count(style) > highest) {
                    best = style;
                    highest = count(style);
                }
            }
            return best;
        }

        /**
         * Skips the dominant style and returns the highest count among the rest, ties going to the
         * style declared first.
         */
        public CombatStyle secondary() {
            CombatStyle primary = dominant();
            CombatStyle best = primary == CombatStyle.MELEE ? CombatStyle.PROJECTILE : CombatStyle.MELEE;
            int highest = -1;
            for (CombatStyle style : CombatStyle.values()) {
                if (style != primary && count(style) > highest) {
                    best = style;
                    highest = count(style);
                }
            }
            return best;
        }

        private CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            // Every style is written under its id, zero counts included, next to the mutationKills
            // entry.
            for (CombatStyle style : CombatStyle.values()) tag.putInt(style.id(), count(style));
            tag.putInt("mutationKills", mutationKills);
            return tag;
        }

        private static Profile load(CompoundTag tag) {
            Profile profile = new Profile();
            // Missing keys read as zero, so a style absent from the saved tag starts with a count
            // of zero.
            for (CombatStyle style : CombatStyle.values()) profile.counts.put(style, tag.getIntOr(style.id(), 0));
            profile.mutationKills = tag.getIntOr("mutationKills", 0);
            return profile;
        }
    }
}
