package eu.pb4.polymer.blocks.api;

import net.minecraft.class_2960;

/**
 * Stand-in for Polymer's PolymerBlockModel.
 */
public record PolymerBlockModel(class_2960 model, int x, int y, boolean uvLock, int weight) {
    public static PolymerBlockModel of(class_2960 model) {
        return new PolymerBlockModel(model, 0, 0, false, 1);
    }
}
