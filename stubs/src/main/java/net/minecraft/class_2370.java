package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Minecraft's SimpleRegistry.
 */
public class class_2370<T> implements class_7922<T> {
    private final class_2960 key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> entries = new IdentityHashMap<>();

    class_2370(class_2960 key) {
        this.key = key;
    }

    /**
     * There is no freezing here, so registration works at any time; Minecraft refuses it once the
     * registry is frozen.
     */
    void add(class_2960 id, T value) {
        if (byId.containsKey(id) || entries.containsKey(value)) {
            throw new IllegalStateException("Duplicate registration in " + key + ": " + id);
        }
        byId.put(id, value);
        entries.put(value, new class_6880.class_6883<>(new class_5321<>(key, id)));
    }

    public T method_10223(class_2960 id) {
        return byId.get(id);
    }

    public class_2960 method_10221(T value) {
        class_6880.class_6883<T> entry = entries.get(value);
        return entry == null ? null : entry.method_40237().method_29177();
    }

    public class_6880<T> method_47983(T value) {
        class_6880.class_6883<T> entry = entries.get(value);
        if (entry == null) {
            throw new IllegalStateException("Not registered in " + key + ": " + value);
        }
        return entry;
    }

    public Set<class_2960> method_10235() {
        return byId.keySet();
    }
}
