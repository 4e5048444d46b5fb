package net.minecraft;

/**
 * Stand-in for Minecraft's StringIdentifiable.
 */
public interface class_3542 {
    String method_15434();
}
