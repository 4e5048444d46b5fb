package net.minecraft;

import com.mojang.serialization.Codec;

/**
 * Stand-in for Minecraft's DataComponentTypes. Text components have no codec here, so names,
 * lore and book contents are not written to NBT.
 */
public class class_9334 {
    public static final class_9331<Integer> field_50071 = register("max_stack_size", Codec.INT);
    public static final class_9331<class_2561> field_49631 = register("custom_name", null);
    public static final class_9331<class_9290> field_49632 = register("lore", null);
    public static final class_9331<class_9302> field_49606 = register("written_book_content", null);

    private static <T> class_9331<T> register(String id, Codec<T> codec) {
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60655("minecraft", id),
                class_9331.<T>method_57873().method_57881(codec).method_57880());
    }
}
