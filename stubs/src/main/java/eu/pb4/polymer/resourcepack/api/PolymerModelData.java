package eu.pb4.polymer.resourcepack.api;

import net.minecraft.class_1792;
import net.minecraft.class_2960;

/**
 * Stand-in for Polymer's PolymerModelData: a model shown on a vanilla item by custom model data.
 */
public interface PolymerModelData {
    class_1792 item();

    int value();

    class_2960 modelPath();
}
