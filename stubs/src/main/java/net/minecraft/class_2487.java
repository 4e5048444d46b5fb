package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's NbtCompound. Values are plain Java data: numbers, strings, booleans,
 * lists and maps; a missing key reads as 0, false or "".
 */
public class class_2487 {
    final Map<String, Object> entries = new HashMap<>();

    public void method_10569(String key, int value) {
        entries.put(key, value);
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, value);
    }

    public void method_10582(String key, String value) {
        entries.put(key, value);
    }

    /**
     * Only an Integer reads back; Minecraft converts any stored number.
     */
    public int method_10550(String key) {
        return entries.get(key) instanceof Integer value ? value : 0;
    }

    public boolean method_10577(String key) {
        return entries.get(key) instanceof Boolean value && value;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof String value ? value : "";
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
