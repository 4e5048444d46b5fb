package net.minecraft;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Minecraft's Entity: a world, a yaw and sneaking.
 */
public abstract class class_1297 {
    private static final class_2350[] HORIZONTAL = {class_2350.field_11035, class_2350.field_11039, class_2350.field_11043, class_2350.field_11034};
    private final class_1937 world;
    private boolean sneaking;
    private float yaw;

    protected class_1297(class_1937 world) {
        this.world = world;
    }

    public class_1937 method_37908() {
        return world;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_7325() {
        return false;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    /** Yaw 0 faces south, 90 west, 180 north and 270 east, as in Minecraft. */
    public class_2350 method_5735() {
        return HORIZONTAL[Math.floorMod(Math.round(yaw / 90f), 4)];
    }

    @Nullable
    public MinecraftServer method_5682() {
        return world instanceof class_3218 serverWorld ? serverWorld.method_8503() : null;
    }

    /**
     * Goes through the server, so a world that is not a server world throws here, whereas
     * Minecraft asks the world itself.
     */
    public class_5455 method_56673() {
        return method_5682().method_30611();
    }
}
