package net.minecraft;

import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Minecraft's Registry: values by id, refusing a second value under one id.
 */
public interface class_2378<T> {
    @Nullable
    T method_10223(class_2960 id);

    @Nullable
    class_2960 method_10221(T value);

    class_6880<T> method_47983(T value);

    Set<class_2960> method_10235();

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        ((class_2370<V>) registry).add(id, entry);
        return entry;
    }
}
