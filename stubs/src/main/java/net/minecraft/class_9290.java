package net.minecraft;

import java.util.List;

/**
 * Stand-in for Minecraft's LoreComponent: the lines under an item's name.
 */
public record class_9290(List<class_2561> comp_2400) {
    public static final class_9290 field_49340 = new class_9290(List.of());
}
