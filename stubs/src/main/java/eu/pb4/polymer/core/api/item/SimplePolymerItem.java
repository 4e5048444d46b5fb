package eu.pb4.polymer.core.api.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Polymer's SimplePolymerItem: shown to clients as another item.
 */
public class SimplePolymerItem extends class_1792 implements PolymerItem {
    private final class_1792 polymerItem;

    public SimplePolymerItem(class_1792.class_1793 settings, class_1792 polymerItem) {
        super(settings);
        this.polymerItem = polymerItem;
    }

    public class_1792 getPolymerItem(class_1799 itemStack, @Nullable class_3222 player) {
        return polymerItem;
    }
}
