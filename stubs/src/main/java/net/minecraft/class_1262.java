package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Minecraft's Inventories: slot helpers and the "Items" list of saved stacks.
 */
public class class_1262 {
    public static class_1799 method_5430(List<class_1799> stacks, int slot, int amount) {
        return slot >= 0 && slot < stacks.size() && !stacks.get(slot).method_7960() && amount > 0
                ? stacks.get(slot).method_7971(amount) : class_1799.field_8037;
    }

    public static class_1799 method_5428(List<class_1799> stacks, int slot) {
        return slot >= 0 && slot < stacks.size() ? stacks.set(slot, class_1799.field_8037) : class_1799.field_8037;
    }

    @SuppressWarnings("unchecked")
    public static class_2487 method_5426(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < stacks.size(); i++) {
            if (!stacks.get(i).method_7960()) {
                Map<String, Object> item = new HashMap<>((Map<String, Object>) class_1799.field_24671.encode(stacks.get(i)));
                // Slot is written as an int and the registries argument goes unused, whereas
                // Minecraft writes Slot as a byte and encodes through the registries.
                item.put("Slot", i);
                items.add(item);
            }
        }
        nbt.entries.put("Items", items);
        return nbt;
    }

    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        for (Object item : (List<?>) nbt.entries.getOrDefault("Items", List.of())) {
            int slot = (Integer) ((Map<?, ?>) item).get("Slot");
            if (slot >= 0 && slot < stacks.size()) {
                stacks.set(slot, class_1799.field_24671.decode(item));
            }
        }
    }
}
