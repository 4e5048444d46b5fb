package net.minecraft;

/**
 * Stand-in for Minecraft's SoundCategory: MASTER.
 */
public enum class_3419 {
    field_15250
}
