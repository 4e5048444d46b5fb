package net.minecraft;

/**
 * Stand-in for Minecraft's ScreenHandlerType: the kind of screen and how many slots it has.
 */
public final class class_3917<T extends class_1703> {
    public static final class_3917<class_1703> field_18667 = new class_3917<>(54);
    public static final class_3917<class_1703> field_18664 = new class_3917<>(27);
    public static final class_3917<class_1703> field_17337 = new class_3917<>(5);
    public static final class_3917<class_1703> field_17329 = new class_3917<>(3);
    /**
     * The slot count exists only in this stub; Minecraft's ScreenHandlerType has none.
     */
    private final int size;

    private class_3917(int size) {
        this.size = size;
    }

    /** The number of slots the screen has above the player's inventory. */
    public int size() {
        return size;
    }
}
