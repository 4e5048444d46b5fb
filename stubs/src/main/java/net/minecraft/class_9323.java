package net.minecraft;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Minecraft's ComponentMap; two maps are equal when they hold equal values.
 */
public final class class_9323 {
    final Map<class_9331<?>, Object> map;

    class_9323(Map<class_9331<?>, Object> map) {
        this.map = Map.copyOf(map);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T method_57829(class_9331<? extends T> type) {
        return (T) map.get(type);
    }

    public <T> T method_57830(class_9331<? extends T> type, T fallback) {
        T value = method_57829(type);
        return value != null ? value : fallback;
    }

    public boolean method_57832(class_9331<?> type) {
        return map.containsKey(type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9323 other && map.equals(other.map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
