package net.minecraft;

/**
 * Stand-in for Minecraft's Registries.
 */
public final class class_7923 {
    /**
     * Only four registries exist here, unlike Minecraft's Registries, which holds many more.
     */
    public static final class_7922<class_2248> field_41175 = new class_2370<>(class_2960.method_60655("minecraft", "block"));
    public static final class_7922<class_1792> field_41178 = new class_2370<>(class_2960.method_60655("minecraft", "item"));
    public static final class_2378<class_2591<?>> field_41181 = new class_2370<>(class_2960.method_60655("minecraft", "block_entity_type"));
    public static final class_2378<class_9331<?>> field_49658 = new class_2370<>(class_2960.method_60655("minecraft", "data_component_type"));
}
