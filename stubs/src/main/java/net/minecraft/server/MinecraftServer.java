/*
 * Builds one recipe manager, registry manager and world once, at construction.
 */
package net.minecraft.server;

import net.minecraft.class_1863;
import net.minecraft.class_3218;
import net.minecraft.class_5455;

/**
 * Stand-in for Minecraft's MinecraftServer: one world, the recipes and the registries.
 */
public class MinecraftServer {
    private final class_1863 recipeManager = new class_1863();
    private final class_5455.class_6890 registryManager = new class_5455.class_6890() {
    };
    private final class_3218 overworld = new class_3218(this);

    public class_1863 method_3772() {
        return recipeManager;
    }

    public class_5455.class_6890 method_30611() {
        return registryManager;
    }

    public class_3218 method_30002() {
        return overworld;
    }
}
