package systems.norvora.server_storage.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2614;
import net.minecraft.class_2627;
import net.minecraft.class_3719;

import systems.norvora.server_storage.blockentities.StorageBlockEntity;

/**
 * Snapshot of all containers connected to a storage block, with a merged, optionally sorted and
 * filtered view of their contents; it does not update after construction.
 */
public class ConnectedChests {
    public final List<class_1263> inventories;
    public final class_1263 inventory;
    public final int containerCount;
    public final int containerSlots;
    public final int containerUsedSlots;
    public final int containerFreeSlots;

    public ConnectedChests(class_1937 world, class_2338 startPos, boolean sortAlphabetically, String searchString,
                           boolean allInventories) {
        // Create temp equivalents of the final values
        List<class_1263> inventories = new ArrayList<>();
        Set<class_2338> visited = new HashSet<>();

        // Populate the temporary lists
        getConnectedChestsHelper(world, startPos, inventories, visited, allInventories);

        // Set the final values after the helper function has completed
        this.inventories = inventories;
        this.containerCount = inventories.size();
        // Must follow the assignment of inventories, since the combined view reads
        // this.inventories.
        this.inventory = getCombinedInventory(sortAlphabetically, searchString);

        // Compute the slot values
        int tempContainerSlots = 0;
        int tempContainerUsedSlots = 0;
        int tempContainerFreeSlots = 0;
        for (class_1263 inventory : inventories) {
            tempContainerSlots += inventory.method_5439();
            for (int slot = 0; slot < inventory.method_5439(); slot++) {
                class_1799 stack = inventory.method_5438(slot);
                if (stack.method_7960()) {
                    tempContainerFreeSlots++;
                } else {
                    tempContainerUsedSlots++;
                }
            }
            // Every slot is counted either free or used, so this holds after each container.
            assert tempContainerSlots == tempContainerUsedSlots + tempContainerFreeSlots;
        }

        // Set the computed slot values
        this.containerSlots = tempContainerSlots;
        this.containerUsedSlots = tempContainerUsedSlots;
        this.containerFreeSlots = tempContainerFreeSlots;
    }

    // Check if a BlockEntity is a container the storage may use
    private static boolean isEnabledContainer(class_2586 blockEntity, boolean allContainers) {
        // Chests, barrels and shulker boxes always count; any other inventory only when all
        // containers are enabled. A null block entity fails every check.
        return allContainers && blockEntity instanceof class_1263
                || blockEntity instanceof class_3719
                || blockEntity instanceof class_2595
                || blockEntity instanceof class_2627;
    }

    // Recursively find all the containers connected to the original position
    private static void getConnectedChestsHelper(class_1937 world,
                                                 class_2338 pos,
                                                 List<class_1263> inventories,
                                                 Set<class_2338> visited,
                                                 Boolean allContainers) {
        // Positions are marked before recursion, so loops of adjacent containers end; a
        // non-container stops the walk at that position.
        if (visited.contains(pos)) {
            return; // Ensure we don't visit the same position twice and result in an infinite loop
        }
        visited.add(pos);

        class_2586 blockEntity = world.method_8321(pos);

        // Add the inventory result if the block entity is an enabled container
        if (isEnabledContainer(blockEntity, allContainers) || blockEntity instanceof StorageBlockEntity) {
            // Storage blocks extend the network through themselves but are never added, so a
            // storage cannot contain its own view.
            if (isEnabledContainer(blockEntity, allContainers) && !(blockEntity instanceof StorageBlockEntity)) {
                inventories.add((class_1263) blockEntity);
            }
            // Check all six adjacent positions (up, down, north, south, east, west)
            for (class_2350 direction : class_2350.values()) {
                class_2338 nextPos = pos.method_10093(direction);
                getConnectedChestsHelper(world, nextPos, inventories, visited, allContainers);
            }
        }
    }

    // Combine all chests in this.inventories into one virtual inventory for display
    private class_1277 getCombinedInventory(boolean sortAlphabetically, String query) {
        // Keys are stack copies compared by item and components via a linear scan, because stack
        // equality is not content based; values may exceed the max stack size.
        HashMap<class_1799, Integer> itemStackMap = new HashMap<>(); // We use this as ItemStack counts might exceed their max size

        // Iterate through all inventories, adding each ItemStack to the map
        for (class_1263 inventory : this.inventories) {  // Go through each inventory
            for (int i = 0; i < inventory.method_5439(); i++) {            // Go through each slot in each inventory
                class_1799 stack = inventory.method_5438(i);
                if (!stack.method_7960()) {                     // Check if the item stack is empty
                    boolean found = false;

                    // Check if the item stack is already in the map
                    for (Map.Entry<class_1799, Integer> entry : itemStackMap.entrySet()) {
                        class_1799 existingStack = entry.getKey();
                        if (class_1799.method_31577(stack, existingStack)) {
                            int count = entry.getValue() + stack.method_7947();
                            itemStackMap.put(existingStack, count);
                            found = true;
                            break;
                        }
                    }

                    // Add the item stack to the map if no matching ItemStack was found
                    if (!found) {
                        class_1799 copiedStack = stack.method_7972();
                        itemStackMap.put(copiedStack, stack.method_7947());
                    }
                }
            }
        }
        return filterInventory(StorageOperations.getSimpleInventory(itemStackMap.size(), itemStackMap, sortAlphabetically), query, sortAlphabetically);
    }

    // Filter inventory based on search query
    private class_1277 filterInventory(class_1277 inventory, String query, boolean sortAlphabetically) {
        // A null or empty query returns the merged view unchanged.
        if (query == null || query.isEmpty()) {
            return inventory;
        }

        HashMap<class_1799, Integer> itemStackMap = new HashMap<>();
        int itemCount = 0;

        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            class_1799 filteredStack = StorageOperations.filterStack(stack, query);

            if (!filteredStack.method_7960()) {
                itemCount++;
                // Lookup here uses the map's own equality rather than component comparison, so
                // matching filtered stacks may stay separate.
                int count = itemStackMap.getOrDefault(filteredStack, 0) + filteredStack.method_7947();
                itemStackMap.put(filteredStack.method_7972(), count);
            }
        }

        return StorageOperations.getSimpleInventory(itemCount, itemStackMap, sortAlphabetically);
    }

    public boolean tryPutItemStack(class_1799 stack) {
        for (class_1263 chest : this.inventories) {
            // Hoppers are found as connected inventories but are skipped for insertion.
            if (!(chest instanceof class_2614)) {
                // Insert items into chest
                stack = StorageOperations.insertStackIntoInventory(chest, stack);

                // Check if itemstack has completely deposited
                if (stack.method_7960()) {
                    // Stops at the first container that absorbs the remainder, so earlier
                    // containers fill first.
                    return true;
                }
            }
        }
        // Check if there is an empty itemstack left over after depositing
        return stack.method_7960();
    }

    public boolean canAddItemStack(class_1799 stack) {
        for (class_1263 chest : this.inventories) {
            if (!(chest instanceof class_2614)) {
                for (int i = 0; i < chest.method_5439(); i++) {
                    class_1799 slotStack = chest.method_5438(i);
                    // True if any single slot is empty or combinable; it does not check that the
                    // whole stack fits.
                    if (slotStack.method_7960() || StorageOperations.canCombine(slotStack, stack)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Counts against the merged view, summing matching entries until the requested count is
     * reached.
     */
    public boolean canRemove(class_1799 stackToRemove) {
        int remainingToRemove = stackToRemove.method_7947();
        for (int i = 0; i < this.inventory.method_5439(); i++) {
            class_1799 slotStack = this.inventory.method_5438(i);

            // Count matching slots until enough items are found
            if (StorageOperations.canCombine(slotStack, stackToRemove)) {
                if (slotStack.method_7947() >= remainingToRemove) {
                    return true;
                } else {
                    remainingToRemove -= slotStack.method_7947();
                }
            }
        }
        return false;
    }

    /**
     * Takes from containers in discovery order; the returned stack reports only what was actually
     * removed, e.g. asking 64 with 40 present returns 40.
     */
    public class_1799 removeItemStack(class_1799 stackToRemove) {
        int remainingToRemove = stackToRemove.method_7947();
        class_1799 outStack = stackToRemove.method_7972();

        for (class_1263 chest : this.inventories) {
            remainingToRemove = StorageOperations.removeFromInventory(chest, stackToRemove, remainingToRemove);

            if (remainingToRemove <= 0) {
                return outStack; // Successfully removed all items
            }
        }

        // If items remain, we couldn't remove all requested items
        outStack.method_7939(outStack.method_7947() - remainingToRemove);
        return outStack;
    }
}
