package net.minecraft;

/**
 * Stand-in for Minecraft's RegistryWrapper; the stand-in registries are global, so a lookup
 * only needs to be passed along.
 */
public interface class_7225 {
    interface class_7874 {
    }
}
