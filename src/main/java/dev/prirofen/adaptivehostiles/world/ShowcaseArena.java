/*
 * Lays out a 29 by 23 block camp around a point. It puts down a patterned ground layer with seven
 * layers of air above it, then a work area holding the field splicer, a tent frame, five fenced
 * plots of substrate and specimen, seven lamp posts and extra barrels. Every write uses
 * UPDATE_ALL, and later placements overwrite earlier ones at the same position. build returns the
 * centre of the ground layer, one block below the given origin.
 */
package dev.prirofen.adaptivehostiles.world;

import dev.prirofen.adaptivehostiles.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class ShowcaseArena {
    private ShowcaseArena() {
    }

    public static BlockPos build(ServerLevel level, BlockPos origin) {
        BlockPos base = origin.below();
        for (int x = -14; x <= 14; x++) {
            for (int z = -10; z <= 12; z++) {
                // floorMod keeps the value in 0 to 12 even for negative x and z. Values 0 to 2
                // give moss, 3 to 5 rooted dirt, 12 mud, and 6 to 11 coarse dirt. At (1,1) the sum
                // is 17+31+1=49, and 49 mod 13 is 10, so that cell is coarse dirt.
                int noise = Math.floorMod(x * 17 + z * 31 + x * z, 13);
                Block ground = noise < 3 ? Blocks.MOSS_BLOCK : noise < 6 ? Blocks.ROOTED_DIRT : noise == 12 ? Blocks.MUD : Blocks.COARSE_DIRT;
                // UPDATE_ALL notifies neighbours and also sends the change to clients.
                level.setBlock(base.offset(x, 0, z), ground.defaultBlockState(), Block.UPDATE_ALL);
                // Seven cleared layers cover everything built later; the highest piece, the tent's
                // blackstone ridge, sits at layer 6.
                for (int y = 1; y <= 7; y++) {
                    level.removeBlock(base.offset(x, y, z), false);
                }
            }
        }

        // The splicer, brewing stand and cauldron all fall within the tent's footprint, which runs
        // from x -9 to -1 and z -3 to 3.
        level.setBlock(base.offset(-2, 1, 1), ModBlocks.FIELD_SPLICER.get().defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(base.offset(-4, 1, 1), Blocks.BREWING_STAND.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(base.offset(-4, 1, 3), Blocks.CAULDRON.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(base.offset(0, 1, 2), Blocks.CARTOGRAPHY_TABLE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(base.offset(1, 1, 2), Blocks.BARREL.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(base.offset(2, 1, 2), Blocks.LECTERN.defaultBlockState(), Block.UPDATE_ALL);
        buildTent(level, base.offset(-5, 1, 0));

        // Each plot covers 7×7 on layer 1 with a fence ring on layer 2. The plots are placed
        // before the lamps, so a lamp that lands on a plot wins.
        buildPlot(level, base.offset(-10, 1, -5), Blocks.BONE_BLOCK, Blocks.DEAD_BUSH);
        buildPlot(level, base.offset(0, 1, -6), Blocks.PACKED_MUD, Blocks.MANGROVE_ROOTS);
        buildPlot(level, base.offset(10, 1, -4), Blocks.NETHERRACK, Blocks.FIRE);
        buildPlot(level, base.offset(8, 1, 7), Blocks.SCULK, Blocks.SCULK_VEIN);
        buildPlot(level, base.offset(-8, 1, 8), Blocks.MOSS_BLOCK, Blocks.SPORE_BLOSSOM);

        // (-11,5) is the corner post of the moss plot centred at (-8,8), so that corner becomes a
        // lamp post.
        for (int[] point : new int[][]{{-12, 1}, {-7, -1}, {2, -2}, {6, 2}, {3, 8}, {-3, 7}, {-11, 5}}) {
            buildLamp(level, base.offset(point[0], 1, point[1]));
        }
        // (-6,-5) sits one block east of the bone plot, whose edge is at x -7.
        for (int[] point : new int[][]{{-1, 5}, {0, 5}, {4, 5}, {5, 5}, {-6, -5}}) {
            level.setBlock(base.offset(point[0], 1, point[1]), Blocks.BARREL.defaultBlockState(), Block.UPDATE_ALL);
        }
        return base;
    }

    /**
     * Builds a stepped frame repeated along z from -3 to 3: log rails at x ±4 on the base layer,
     * gold at ±3 three up and at ±2 four up, and a three-wide blackstone ridge five up.
     */
    private static void buildTent(ServerLevel level, BlockPos base) {
        for (int z = -3; z <= 3; z++) {
            level.setBlock(base.offset(-4, 0, z), Blocks.STRIPPED_OAK_LOG.defaultBlockState(), Block.UPDATE_ALL);
            level.setBlock(base.offset(4, 0, z), Blocks.STRIPPED_OAK_LOG.defaultBlockState(), Block.UPDATE_ALL);
            level.setBlock(base.offset(-3, 3, z), Blocks.GOLD_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
            level.setBlock(base.offset(3, 3, z), Blocks.GOLD_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
            level.setBlock(base.offset(-2, 4, z), Blocks.GOLD_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
            level.setBlock(base.offset(2, 4, z), Blocks.GOLD_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
            level.setBlock(base.offset(-1, 5, z), Blocks.POLISHED_BLACKSTONE.defaultBlockState(), Block.UPDATE_ALL);
            level.setBlock(base.offset(0, 5, z), Blocks.POLISHED_BLACKSTONE.defaultBlockState(), Block.UPDATE_ALL);
            level.setBlock(base.offset(1, 5, z), Blocks.POLISHED_BLACKSTONE.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    /**
     * The specimen replaces the centre substrate block on the same layer. The two glass blocks sit
     * one layer up, at diagonals (1,1) and (-1,-1).
     */
    private static void buildPlot(ServerLevel level, BlockPos center, Block substrate, Block specimen) {
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                level.setBlock(center.offset(x, 0, z), substrate.defaultBlockState(), Block.UPDATE_ALL);
                if (Math.abs(x) == 3 || Math.abs(z) == 3) {
                    level.setBlock(center.offset(x, 1, z), Blocks.SPRUCE_FENCE.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }
        level.setBlock(center, specimen.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(center.offset(1, 1, 1), Blocks.GLASS.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(center.offset(-1, 1, -1), Blocks.GLASS.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Two fence blocks stacked with a lantern on top, three blocks tall from the given base.
     */
    private static void buildLamp(ServerLevel level, BlockPos base) {
        level.setBlock(base, Blocks.SPRUCE_FENCE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(base.above(), Blocks.SPRUCE_FENCE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(base.above(2), Blocks.LANTERN.defaultBlockState(), Block.UPDATE_ALL);
    }
}
