// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.level.block;
import java.util.function.Function;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Each block is registered as a plain Block in the built-in registry, with no behaviour of its
 * own. In Minecraft the brewing stand and lectern hold block entities, but here only BARREL
 * creates one.
 */
public final class Blocks {
    public static final Block AIR = of("air"), CRYING_OBSIDIAN = of("crying_obsidian"), POLISHED_BLACKSTONE = of("polished_blackstone"),
        PURPUR_PILLAR = of("purpur_pillar"), SEA_LANTERN = of("sea_lantern"), POLISHED_DEEPSLATE = of("polished_deepslate"),
        DEEPSLATE_BRICKS = of("deepslate_bricks"), REDSTONE_LAMP = of("redstone_lamp"), REINFORCED_DEEPSLATE = of("reinforced_deepslate"),
        SCULK_CATALYST = of("sculk_catalyst"), DEEPSLATE_TILES = of("deepslate_tiles"), IRON_BARS = of("iron_bars"),
        POLISHED_BASALT = of("polished_basalt"), IRON_BLOCK = of("iron_block"), END_ROD = of("end_rod"), MAGMA_BLOCK = of("magma_block"),
        TARGET = of("target"), COBWEB = of("cobweb"), SCULK = of("sculk"), SLIME_BLOCK = of("slime_block"), MOSS_BLOCK = of("moss_block"),
        ROOTED_DIRT = of("rooted_dirt"), MUD = of("mud"), COARSE_DIRT = of("coarse_dirt"), BREWING_STAND = of("brewing_stand"),
        CAULDRON = of("cauldron"), CARTOGRAPHY_TABLE = of("cartography_table"), LECTERN = of("lectern"), BONE_BLOCK = of("bone_block"),
        DEAD_BUSH = of("dead_bush"), PACKED_MUD = of("packed_mud"), MANGROVE_ROOTS = of("mangrove_roots"), NETHERRACK = of("netherrack"),
        FIRE = of("fire"), SCULK_VEIN = of("sculk_vein"), SPORE_BLOSSOM = of("spore_blossom"), SPRUCE_FENCE = of("spruce_fence"),
        GLASS = of("glass"), LANTERN = of("lantern"), STRIPPED_OAK_LOG = of("stripped_oak_log"), GOLD_BLOCK = of("gold_block");
    public static final Block BARREL = of("barrel", properties -> new Block(properties) {
        @Override public BlockEntity newBlockEntity() { return new RandomizableContainerBlockEntity(); }
    });
    public static final Colored STAINED_GLASS = colored("stained_glass"), CONCRETE = colored("concrete");
    public static final Copper LIGHTNING_ROD = new Copper(new Weathering(of("lightning_rod"))), CUT_COPPER_SLAB = new Copper(new Weathering(of("cut_copper_slab")));

    public record Colored(Block orange, Block yellow, Block lightGray, Block cyan, Block lime) { }
    public record Weathering(Block unaffected) { }
    public record Copper(Weathering weathering) { }

    private static Colored colored(String kind) {
        return new Colored(of("orange_" + kind), of("yellow_" + kind), of("light_gray_" + kind), of("cyan_" + kind), of("lime_" + kind));
    }

    private static Block of(String name) { return of(name, Block::new); }

    private static Block of(String name, Function<BlockBehaviour.Properties, Block> factory) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.BLOCK.register(id, factory.apply(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id))));
    }
}
