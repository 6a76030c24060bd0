/*
 * Builds a round containment site centred on a given block, in a fixed order. It clears the air,
 * lays a crater floor with an outer wall, raises a three-armed spire, rings it with five glass
 * pods, fences the outside, and finally places two barrels tied to a loot table. Each step writes
 * through one set helper that only notifies clients. Where steps overlap, the later one overwrites
 * the earlier, so reordering changes the result. The centre's own layer is the floor, and the
 * returned position is one block above it.
 */
package dev.prirofen.adaptivehostiles.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ApexContainmentSpire {
    /**
     * Both barrels draw from the mod's minor cache loot table.
     */
    public static final ResourceKey<LootTable> LAB_LOOT = ResourceKey.create(
            Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("adaptivehostiles", "gameplay/cache/minor"));

    private ApexContainmentSpire() {
    }

    public static BlockPos build(ServerLevel level, BlockPos splicer) {
        clear(level, splicer);
        crater(level, splicer);
        centralSpire(level, splicer);
        genePods(level, splicer);
        quarantineRing(level, splicer);
        // Each barrel sits just outside the nearest pod's 7×7 shell: pods 2 and 3 are centred at
        // (7,10) and (-7,10), so their walls end at x 10 and -10.
        placeLoot(level, splicer.offset(-11, 1, 8), 1);
        placeLoot(level, splicer.offset(11, 1, 8), 2);
        return splicer.above();
    }

    /**
     * Empties a cylinder of radius 18 (x²+z² up to 324) from layer 1 to 14 above the centre; the
     * floor layer 0 is left for crater to replace.
     */
    private static void clear(ServerLevel level, BlockPos c) {
        for (int x = -18; x <= 18; x++) {
            for (int z = -18; z <= 18; z++) {
                if (x * x + z * z > 324) {
                    continue;
                }
                for (int y = 1; y <= 14; y++) {
                    level.removeBlock(c.offset(x, y, z), false);
                }
            }
        }
    }

    private static void crater(ServerLevel level, BlockPos c) {
        for (int x = -18; x <= 18; x++) {
            for (int z = -18; z <= 18; z++) {
                int d = x * x + z * z;
                if (d > 324) {
                    continue;
                }
                // Beyond 256 = 16², the floor is reinforced deepslate. Inside that, catalysts go
                // where (13x + 7z) is a multiple of 11. The centre (0,0) matches, and so does
                // (11,0), since 143 = 13·11.
                Block floor = d > 256 ? Blocks.REINFORCED_DEEPSLATE
                        : (x * 13 + z * 7) % 11 == 0 ? Blocks.SCULK_CATALYST
                        : Blocks.DEEPSLATE_TILES;
                set(level, c.offset(x, 0, z), floor);
                // Only the band from 273 to 324 gets a wall of two polished deepslate layers
                // capped with iron bars at height 3. For example, (17,0) gives 289 and is walled,
                // while (16,0) gives 256 and is not.
                if (d > 272) {
                    for (int y = 1; y <= 3; y++) {
                        set(level, c.offset(x, y, z), y == 3 ? Blocks.IRON_BARS : Blocks.POLISHED_DEEPSLATE);
                    }
                }
            }
        }
        // Lays a basalt cross along both axes at height 1 from -16 to 16, with a lamp every fourth
        // block. Java keeps the sign in %, and -4 % 4 is 0, so negative positions get lamps too.
        // Both lines write (0,1,0), so the centre is a lamp.
        for (int i = -16; i <= 16; i++) {
            set(level, c.offset(i, 1, 0), i % 4 == 0 ? Blocks.REDSTONE_LAMP : Blocks.POLISHED_BASALT);
            set(level, c.offset(0, 1, i), i % 4 == 0 ? Blocks.REDSTONE_LAMP : Blocks.POLISHED_BASALT);
        }
    }

    private static void centralSpire(ServerLevel level, BlockPos c) {
        // Three arms 120° apart wind around a radius-5 circle, turning π/5 per layer, so each arm
        // completes a full turn every 10 layers; layers 5, 10 and 15 are sea lanterns. At y=1 the
        // first arm lands at round(5·cos36°)=4, round(5·sin36°)=3.
        for (int y = 1; y <= 18; y++) {
            double angle = y * Math.PI / 5.0;
            for (int arm = 0; arm < 3; arm++) {
                double a = angle + arm * Math.PI * 2.0 / 3.0;
                int x = (int) Math.round(Math.cos(a) * 5.0);
                int z = (int) Math.round(Math.sin(a) * 5.0);
                set(level, c.offset(x, y, z), y % 5 == 0 ? Blocks.SEA_LANTERN : Blocks.IRON_BLOCK);
            }
        }
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                int d = x * x + z * z;
                // Keeps cells with x²+z² from 13 to 22, a ring of about radius 3.6 to 4.7: (4,0)
                // gives 16 and (3,3) gives 18, so both are glass, while (2,2) gives 8 and is
                // skipped.
                if (d >= 13 && d <= 22) {
                    set(level, c.offset(x, 7, z), Blocks.STAINED_GLASS.lime());
                }
            }
        }
        // Each diagonal (±3,±3) gets an end rod topped with the unaffected lightning rod variant.
        for (int[] p : new int[][]{{-3, -3}, {3, -3}, {-3, 3}, {3, 3}}) {
            set(level, c.offset(p[0], 1, p[1]), Blocks.END_ROD);
            set(level, c.offset(p[0], 2, p[1]), Blocks.LIGHTNING_ROD.weathering().unaffected());
        }
    }

    private static void genePods(ServerLevel level, BlockPos c) {
        // specimens and glass are indexed by pod number i, so both arrays need at least five
        // entries in matching order.
        Block[] specimens = {
                Blocks.MAGMA_BLOCK, Blocks.TARGET, Blocks.COBWEB, Blocks.SCULK, Blocks.SLIME_BLOCK
        };
        Block[] glass = {
                Blocks.STAINED_GLASS.orange(), Blocks.STAINED_GLASS.yellow(),
                Blocks.STAINED_GLASS.lightGray(), Blocks.STAINED_GLASS.cyan(),
                Blocks.STAINED_GLASS.lime()
        };
        for (int i = 0; i < 5; i++) {
            // Pods start at -π/2 and step 72° at a distance of 12; with x from cos and z from sin,
            // pod 0 sits at (0,-12).
            double angle = -Math.PI / 2.0 + i * Math.PI * 2.0 / 5.0;
            BlockPos pod = c.offset((int) Math.round(Math.cos(angle) * 12.0), 1, (int) Math.round(Math.sin(angle) * 12.0));
            for (int y = 0; y <= 8; y++) {
                for (int x = -3; x <= 3; x++) {
                    for (int z = -3; z <= 3; z++) {
                        int edge = Math.max(Math.abs(x), Math.abs(z));
                        // Chebyshev distance 3 picks the wall ring of a 7×7 box. Together with the
                        // y=0 floor and y=8 roof this forms a hollow shell, glass on wall layers 2
                        // to 6 and deepslate everywhere else.
                        if (edge == 3 || y == 0 || y == 8) {
                            set(level, pod.offset(x, y, z), y >= 2 && y <= 6 ? glass[i] : Blocks.POLISHED_DEEPSLATE);
                        }
                    }
                }
            }
            set(level, pod.offset(0, 1, 0), specimens[i]);
            set(level, pod.offset(0, 2, 0), Blocks.LIGHTNING_ROD.weathering().unaffected());
            // A slab path follows the pod's angle from radius 5 to 11 at height 1, the same layer
            // as the pod floor, so it ends inside the pod's shell.
            for (int step = 0; step <= 6; step++) {
                int x = (int) Math.round(Math.cos(angle) * (5 + step));
                int z = (int) Math.round(Math.sin(angle) * (5 + step));
                set(level, c.offset(x, 1, z), Blocks.CUT_COPPER_SLAB.weathering().unaffected());
            }
        }
    }

    private static void quarantineRing(ServerLevel level, BlockPos c) {
        for (int x = -20; x <= 20; x++) {
            for (int z = -20; z <= 20; z++) {
                int d = x * x + z * z;
                // Keeps cells with x²+z² from 370 to 420, about radius 19.2 to 20.5, just outside
                // the cleared radius of 18.
                if (d < 370 || d > 420) {
                    continue;
                }
                // For example, (20,1) gives 401, which is in range, and 21 % 3 is 0, so that post
                // is 6 tall with yellow concrete on top.
                int height = (x + z) % 3 == 0 ? 6 : 4;
                for (int y = 1; y <= height; y++) {
                    set(level, c.offset(x, y, z), y == height ? Blocks.CONCRETE.yellow() : Blocks.IRON_BARS);
                }
            }
        }
    }

    private static void placeLoot(ServerLevel level, BlockPos pos, int salt) {
        set(level, pos, Blocks.BARREL);
        // The block entity is read back after placing the barrel; if it is not a randomizable
        // container, the barrel stays empty. Salt 1 sets bit 42 and salt 2 sets bit 43.
        if (level.getBlockEntity(pos) instanceof RandomizableContainerBlockEntity chest) {
            // The salt is mixed into the seed so each barrel rolls its own loot.
            chest.setLootTable(LAB_LOOT, level.getRandom().nextLong() ^ ((long) salt << 42));
        }
    }

    private static void set(ServerLevel level, BlockPos pos, Block block) {
        // UPDATE_CLIENTS sends each change to clients without neighbour updates, so the many
        // placements here do not set off neighbour reactions partway through the build.
        level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_CLIENTS);
    }
}
