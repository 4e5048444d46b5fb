package net.minecraft;

/**
 * Stand-in for Minecraft's RegistryEntry.
 */
public interface class_6880<T> {
    /** An entry registered under a key. */
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;

        class_6883(class_5321<T> key) {
            this.key = key;
        }

        public class_5321<T> method_40237() {
            return key;
        }
    }
}
