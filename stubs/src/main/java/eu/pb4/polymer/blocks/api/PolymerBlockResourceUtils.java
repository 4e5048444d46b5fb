package eu.pb4.polymer.blocks.api;

import eu.pb4.polymer.resourcepack.api.PolymerResourcePackUtils;

import net.minecraft.class_2246;
import net.minecraft.class_2680;

/**
 * Stand-in for Polymer's PolymerBlockResourceUtils. The stand-in note block has no states to hand
 * out one a model, so every model shares its default state; the model goes into the pack.
 */
public final class PolymerBlockResourceUtils {
    /**
     * Polymer gives each request its own state, or null when none are left.
     */
    public static class_2680 requestBlock(BlockModelType type, PolymerBlockModel model) {
        PolymerResourcePackUtils.MODELS.add(model.model());
        return class_2246.field_10179.method_9564();
    }
}
