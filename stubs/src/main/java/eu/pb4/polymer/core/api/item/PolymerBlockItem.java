package eu.pb4.polymer.core.api.item;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Polymer's PolymerBlockItem: a block item shown to clients as another item.
 */
public class PolymerBlockItem extends class_1747 implements PolymerItem {
    private final class_1792 virtualItem;

    public PolymerBlockItem(class_2248 block, class_1792.class_1793 settings, class_1792 virtualItem) {
        super(block, settings);
        this.virtualItem = virtualItem;
    }

    public class_1792 getPolymerItem(class_1799 itemStack, @Nullable class_3222 player) {
        return virtualItem;
    }
}
