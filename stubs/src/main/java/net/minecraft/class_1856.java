package net.minecraft;

import java.util.Arrays;

/**
 * Stand-in for Minecraft's Ingredient: matches a stack of any of its items.
 */
public final class class_1856 {
    private final class_1799[] matchingStacks;

    private class_1856(class_1799[] matchingStacks) {
        this.matchingStacks = matchingStacks;
    }

    public static class_1856 method_8091(class_1935... items) {
        return new class_1856(Arrays.stream(items).map(class_1799::new).toArray(class_1799[]::new));
    }

    public class_1799[] method_8105() {
        return matchingStacks;
    }

    public boolean method_8093(class_1799 stack) {
        // An ingredient with no items matches nothing here, whereas Minecraft's matches an empty
        // stack.
        return Arrays.stream(matchingStacks).anyMatch(matching -> stack.method_31574(matching.method_7909()));
    }
}
