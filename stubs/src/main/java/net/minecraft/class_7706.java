package net.minecraft;

/**
 * Stand-in for Minecraft's ItemGroups: the keys of the two tabs the mod fills.
 */
public class class_7706 {
    private static final class_2960 ITEM_GROUP = class_2960.method_60655("minecraft", "item_group");
    public static final class_5321<class_1761> field_40197 = new class_5321<>(ITEM_GROUP, class_2960.method_60655("minecraft", "functional_blocks"));
    public static final class_5321<class_1761> field_41062 = new class_5321<>(ITEM_GROUP, class_2960.method_60655("minecraft", "ingredients"));
}
