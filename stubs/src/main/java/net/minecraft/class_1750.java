package net.minecraft;

/**
 * Stand-in for Minecraft's ItemPlacementContext.
 */
public class class_1750 extends class_1838 {
    public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(player.method_37908(), player, hand, stack, hit);
    }
}
