package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's Item: a registered kind of stack with its default components.
 */
public class class_1792 implements class_1935 {
    /** The item that places each block, filled by block items. */
    static final Map<class_2248, class_1792> field_8003 = new HashMap<>();
    private final class_9323 components;

    public class_1792(class_1793 settings) {
        this.components = new class_9323(settings.components);
    }

    public class_1792 method_8389() {
        return this;
    }

    public class_9323 method_57347() {
        return components;
    }

    @SuppressWarnings("unchecked")
    public class_6880.class_6883<class_1792> method_40131() {
        return (class_6880.class_6883<class_1792>) class_7923.field_41178.method_47983(this);
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    public static class class_1793 {
        /**
         * Starts with just two components, whereas Minecraft's settings start with several more
         * defaults.
         */
        private final Map<class_9331<?>, Object> components = new HashMap<>(Map.of(
                class_9334.field_50071, 64, class_9334.field_49632, class_9290.field_49340));

        public class_1793 method_7889(int maxCount) {
            return method_57349(class_9334.field_50071, maxCount);
        }

        public <T> class_1793 method_57349(class_9331<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
