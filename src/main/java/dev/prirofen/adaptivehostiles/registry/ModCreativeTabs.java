/*
 * Registers one creative tab. Its icon is the genome scanner and its contents are read, in order,
 * from ModItems.CREATIVE_ORDER each time the tab builds its display items.
 */
package dev.prirofen.adaptivehostiles.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "adaptivehostiles");

    /**
     * The icon and display lambdas run only when the tab is shown, so they can call get() on items
     * registered after this class loads. Entries made through ModItems.legacy never enter
     * CREATIVE_ORDER, so they never show up here.
     */
    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main", () -> CreativeModeTab.builder()
            .title(Component.translatable("creativetab.adaptivehostiles.main"))
            .icon(() -> ModItems.GENOME_SCANNER.get().getDefaultInstance())
            .displayItems((parameters, output) -> ModItems.CREATIVE_ORDER.forEach(item -> output.accept(item.get())))
            .build());

    public static void register(BusGroup modBus) {
        TABS.register(modBus);
    }

    private ModCreativeTabs() {
    }
}
