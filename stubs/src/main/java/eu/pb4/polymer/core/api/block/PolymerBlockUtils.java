package eu.pb4.polymer.core.api.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2591;

/**
 * Stand-in for Polymer's PolymerBlockUtils: block entity types kept from clients.
 */
public final class PolymerBlockUtils {
    public static final List<class_2591<?>> BLOCK_ENTITY_TYPES = new ArrayList<>();

    public static void registerBlockEntity(class_2591<?>... types) {
        BLOCK_ENTITY_TYPES.addAll(List.of(types));
    }
}
