package net.minecraft;

import java.util.Optional;

/**
 * Stand-in for Minecraft's RawFilteredPair: a text and its filtered form, if any.
 */
public record class_9262<T>(T comp_2425, Optional<T> comp_2426) {
    public static <T> class_9262<T> method_57137(T raw) {
        return new class_9262<>(raw, Optional.empty());
    }
}
