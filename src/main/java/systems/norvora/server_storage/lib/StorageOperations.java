package systems.norvora.server_storage.lib;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

/**
 * Static helpers over inventories and over the stack-to-count maps that the screens show. Map keys
 * stand for a kind of item; the counts are the map values.
 */
public class StorageOperations {

    /**
     * Whether two stacks hold the same item with the same components, whatever their counts.
     */
    public static boolean canCombine(class_1799 first, class_1799 second) {
        return class_1799.method_31577(first, second);
    }

    /**
     * Whether the item's id contains the query, ignoring case. A null, empty or "*" query matches
     * every item.
     */
    public static boolean filterItem(class_1792 item, String query) {
        // Case is folded with Locale.ROOT, so matching does not depend on the server's locale.
        return query == null || query.isEmpty() || query.equals("*")
                || item.toString().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    /**
     * The stack itself if it matches the query, otherwise an empty stack.
     */
    public static class_1799 filterStack(class_1799 stack, String query) {
        return filterItem(stack.method_7909(), query) ? stack : class_1799.field_8037;
    }

    /**
     * The entries matching the query, ordered by item id from A to Z, or by count from high to low
     * (equal counts by item id).
     */
    public static Map<class_1799, Integer> sortAndFilterMap(Map<class_1799, Integer> itemStackMap, boolean sortAlphabetically,
                                                           String query) {
        // Sorting by name breaks ties, so the order does not follow HashMap order.
        Comparator<Map.Entry<class_1799, Integer>> byName = Comparator.comparing(entry -> entry.getKey().method_7909().toString());
        Map<class_1799, Integer> sorted = new LinkedHashMap<>();
        itemStackMap.entrySet().stream()
                .filter(entry -> filterItem(entry.getKey().method_7909(), query))
                .sorted(sortAlphabetically ? byName : Map.Entry.<class_1799, Integer>comparingByValue().reversed().thenComparing(byName))
                .forEachOrdered(entry -> sorted.put(entry.getKey(), entry.getValue()));
        return sorted;
    }

    /**
     * An inventory of the given size holding one stack per entry, in sorted order, each with its
     * entry's count even above the item's stack size.
     */
    public static class_1277 getSimpleInventory(int size, Map<class_1799, Integer> itemStackMap, boolean sortAlphabetically) {
        class_1277 inventory = new class_1277(size);
        int slot = 0;
        // A null query filters nothing out.
        for (Map.Entry<class_1799, Integer> entry : sortAndFilterMap(itemStackMap, sortAlphabetically, null).entrySet()) {
            class_1799 stack = entry.getKey().method_7972();
            // The count may exceed the item's stack size, for example 300 stone in one slot.
            stack.method_7939(entry.getValue());
            inventory.method_54454().set(slot++, stack);
        }
        return inventory;
    }

    /**
     * Adds the count of each stack in the inventory to the map, under an equal key when the map
     * has one.
     */
    public static void addInventoryToMap(class_1263 inventory, Map<class_1799, Integer> itemStackMap) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960()) {
                // Keys are matched with canCombine, not by map lookup. A copy is stored so the
                // inventory's stack never becomes a key.
                class_1799 key = itemStackMap.keySet().stream().filter(existing -> canCombine(existing, stack)).findFirst()
                        .orElse(stack.method_7972());
                itemStackMap.merge(key, stack.method_7947(), Integer::sum);
            }
        }
    }

    /**
     * Puts the stack into the inventory, topping up equal stacks before filling empty slots.
     *
     * @return what did not fit: the same stack, made smaller, or an empty stack
     */
    public static class_1799 insertStackIntoInventory(class_1263 inventory, class_1799 stack) {
        // Pass 0 only tops up non-empty equal stacks and pass 1 only fills empty slots, so partly
        // filled stacks are used first.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < inventory.method_5439() && !stack.method_7960(); i++) {
                class_1799 slotStack = inventory.method_5438(i);
                // room is 0 for slots that refuse this stack, so such slots are skipped.
                int moved = Math.min(stack.method_7947(), room(inventory, i, stack));
                if (moved > 0 && slotStack.method_7960() == (pass == 1)) {
                    if (slotStack.method_7960()) {
                        // The split-off part goes into the empty slot and leaves the stack
                        // smaller.
                        inventory.method_5447(i, stack.method_7971(moved));
                    } else {
                        slotStack.method_7933(moved);
                        stack.method_7934(moved);
                    }
                }
            }
        }
        // Marked changed once, even when nothing moved.
        inventory.method_5431();
        // Returns either the same stack object, now smaller, or the shared empty stack.
        return stack.method_7960() ? class_1799.field_8037 : stack;
    }

    /**
     * Takes up to count items like the stack out of the inventory.
     *
     * @return how many are still to remove
     */
    public static int removeFromInventory(class_1263 inventory, class_1799 stack, int count) {
        // A copy keeps the kind fixed even if the stack is one of the slot stacks being drained.
        class_1799 kind = stack.method_7972();
        for (int i = 0; i < inventory.method_5439() && count > 0; i++) {
            if (canCombine(inventory.method_5438(i), kind)) {
                // Subtracts what was actually removed, which may be less than asked.
                count -= inventory.method_5434(i, count).method_7947();
            }
        }
        return count;
    }

    /**
     * How many items like the stack the inventory has room for. A player inventory only counts
     * its main slots, where method_7394 puts stacks.
     */
    public static int howMuchFits(class_1799 stack, class_1263 inventory) {
        int slots = inventory instanceof class_1661 playerInventory ? playerInventory.field_7547.size() : inventory.method_5439();
        int fits = 0;
        for (int i = 0; i < slots; i++) {
            fits += room(inventory, i, stack);
        }
        return fits;
    }

    /**
     * How many of the stack the inventory can take, at most the stack's count.
     */
    public static int canInsertItemIntoInventory(class_1263 inventory, class_1799 stack) {
        return Math.min(stack.method_7947(), howMuchFits(stack, inventory));
    }

    private static int room(class_1263 inventory, int slot, class_1799 stack) {
        class_1799 slotStack = inventory.method_5438(slot);
        // An empty slot asks the inventory whether the stack is allowed. A filled slot must hold
        // the same kind.
        if (slotStack.method_7960() ? !inventory.method_5437(slot, stack) : !canCombine(slotStack, stack)) {
            return 0;
        }
        // The inventory's cap for this stack minus what the slot holds. A cap of 64 with 20 held
        // gives 44. max(0) covers slots already over the cap.
        return Math.max(0, inventory.method_58350(stack) - slotStack.method_7947());
    }
}
