/*
 * Declares the adaptation settings in one Forge config spec, each value limited to a range. The
 * static block defines every value before building SPEC, so all fields are set once the class
 * loads.
 */
package dev.prirofen.adaptivehostiles.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class AdaptiveConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.IntValue EXPOSURE_HITS;
    public static final ForgeConfigSpec.IntValue MIN_MEMORY_ACTIONS;
    public static final ForgeConfigSpec.DoubleValue BASE_EVOLVED_SPAWN_CHANCE;
    public static final ForgeConfigSpec.DoubleValue MAX_EVOLVED_SPAWN_CHANCE;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // push and pop wrap the four entries, so every define between them belongs to the
        // adaptation section.
        builder.push("adaptation");
        EXPOSURE_HITS = builder.comment("Hits of one combat style required before a living hostile adapts in combat.")
                .defineInRange("exposureHits", 3, 1, 12);
        MIN_MEMORY_ACTIONS = builder.comment("Recorded combat actions required before naturally spawning hostiles can inherit counters.")
                .defineInRange("minimumMemoryActions", 12, 0, 500);
        // Chances are fractions from 0 to 1; the defaults are 0.07 for the base and 0.28 for the
        // maximum.
        BASE_EVOLVED_SPAWN_CHANCE = builder.comment("Base chance for an eligible hostile near a learned player to spawn adapted.")
                .defineInRange("baseEvolvedSpawnChance", 0.07D, 0.0D, 1.0D);
        MAX_EVOLVED_SPAWN_CHANCE = builder.comment("Maximum inherited-adaptation spawn chance at high threat memory.")
                .defineInRange("maximumEvolvedSpawnChance", 0.28D, 0.0D, 1.0D);
        builder.pop();
        // build runs after pop so the section is closed before the spec is created.
        SPEC = builder.build();
    }

    private AdaptiveConfig() { }
}
