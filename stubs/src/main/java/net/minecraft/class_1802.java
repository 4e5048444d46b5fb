package net.minecraft;

/**
 * Stand-in for Minecraft's Items: a handful of vanilla items.
 */
public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1747(class_2246.field_10124, new class_1792.class_1793()));
    /**
     * All items below except the written book are plain items here, whereas Minecraft makes each
     * of them a block item that places its block.
     */
    public static final class_1792 field_8077 = register("barrier", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8575 = register("player_head", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8360 = register("written_book", new class_1792(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 field_8871 = register("gray_stained_glass_pane", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8106 = register("chest", new class_1747(class_2246.field_10034, new class_1792.class_1793()));
    public static final class_1792 field_20391 = register("stone", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_20412 = register("cobblestone", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8831 = register("dirt", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8583 = register("oak_log", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8118 = register("oak_planks", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8113 = register("spruce_planks", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8465 = register("crafting_table", new class_1792(new class_1792.class_1793()));

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", id), item);
    }
}
