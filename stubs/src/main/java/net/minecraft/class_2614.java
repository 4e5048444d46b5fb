package net.minecraft;

/**
 * Stand-in for Minecraft's HopperBlockEntity, only as a type the mod's code tells apart.
 */
public abstract class class_2614 extends class_2621 {
    protected class_2614(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }
}
