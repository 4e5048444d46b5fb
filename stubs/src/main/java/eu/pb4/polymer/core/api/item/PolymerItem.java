package eu.pb4.polymer.core.api.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Polymer's PolymerItem: the vanilla item and model data a client is shown.
 */
public interface PolymerItem {
    class_1792 getPolymerItem(class_1799 itemStack, @Nullable class_3222 player);

    default int getPolymerCustomModelData(class_1799 itemStack, @Nullable class_3222 player) {
        return -1;
    }
}
