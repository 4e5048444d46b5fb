package eu.pb4.polymer.core.api.block;

import net.minecraft.class_2680;

/**
 * Stand-in for Polymer's PolymerBlock: the block state a vanilla client is shown instead.
 */
public interface PolymerBlock {
    class_2680 getPolymerBlockState(class_2680 state);
}
