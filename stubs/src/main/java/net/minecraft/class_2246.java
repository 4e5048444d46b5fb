package net.minecraft;

/**
 * Stand-in for Minecraft's Blocks: air, the blocks the mod copies and a chest.
 */
public class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10179 = register("note_block", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10446 = register("white_wool", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10034 = register("chest", new class_2281(class_4970.class_2251.method_9637()));

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", id), block);
    }
}
