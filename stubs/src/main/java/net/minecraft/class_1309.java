package net.minecraft;

/**
 * Stand-in for Minecraft's LivingEntity.
 */
public abstract class class_1309 extends class_1297 {
    protected class_1309(class_1937 world) {
        super(world);
    }

    public abstract class_1799 method_5998(class_1268 hand);
}
