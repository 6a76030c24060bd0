// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.entity.ai.attributes;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;

/**
 * Vanilla stores an attribute instance per attribute; this stub keeps only the value.
 */
public record AttributeSupplier(Map<Holder<Attribute>, Double> values) {
    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private final Map<Holder<Attribute>, Double> values = new LinkedHashMap<>();

        public Builder add(Holder<Attribute> attribute) { return add(attribute, attribute.value().defaultValue()); }
        public Builder add(Holder<Attribute> attribute, double value) { values.put(attribute, value); return this; }
        public AttributeSupplier build() { return new AttributeSupplier(Map.copyOf(values)); }
    }
}
