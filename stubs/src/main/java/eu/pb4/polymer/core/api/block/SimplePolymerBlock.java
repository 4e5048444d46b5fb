package eu.pb4.polymer.core.api.block;

import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

/**
 * Stand-in for Polymer's SimplePolymerBlock: shown to clients as another block.
 */
public class SimplePolymerBlock extends class_2248 implements PolymerBlock {
    private final class_2248 polymerBlock;

    public SimplePolymerBlock(class_4970.class_2251 settings, class_2248 polymerBlock) {
        super(settings);
        this.polymerBlock = polymerBlock;
    }

    public class_2680 getPolymerBlockState(class_2680 state) {
        return polymerBlock.method_9564();
    }
}
