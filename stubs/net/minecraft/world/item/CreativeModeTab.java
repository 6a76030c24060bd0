// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.item;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public final class CreativeModeTab {
    private final Component title;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Component title, DisplayItemsGenerator generator) { this.title = title; this.generator = generator; }

    public static Builder builder() { return new Builder(); }
    public Component getDisplayName() { return title; }
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        generator.accept(new ItemDisplayParameters(), item -> items.add(new ItemStack(item)));
        return items;
    }

    public record ItemDisplayParameters() { }
    public interface Output { void accept(Item item); }
    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }

    public static final class Builder {
        private Component title;
        private DisplayItemsGenerator generator = (parameters, output) -> { };

        public Builder title(Component title) { this.title = title; return this; }
        /**
         * The icon is discarded here, whereas Minecraft keeps it as the tab's icon.
         */
        public Builder icon(Supplier<ItemStack> icon) { return this; }
        public Builder displayItems(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(title, generator); }
    }
}
