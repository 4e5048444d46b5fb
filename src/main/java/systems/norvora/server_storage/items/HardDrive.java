/*
 * Wraps one drive item stack held in a slot of a HardDriveContainerBlockEntity and keeps its
 * stored contents as a map from key stacks to counts. The constructor sets the capacity from the
 * item's registry path, then loads a private copy of the ITEMSTACK_MAP component.
 * insertStackIntoInventory and removeStackFromInventoryRemains edit that map and then call
 * commitChangesToContainer. The commit gives the stack a UUID, recounts usage, rewrites the lore
 * and map component, and writes the rebuilt stack back into its slot. The UUID lets the drive be
 * found again if its slot index has changed.
 */
package systems.norvora.server_storage.items;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

import systems.norvora.server_storage.blockentities.HardDriveContainerBlockEntity;
import systems.norvora.server_storage.lib.DriveComponents;
import systems.norvora.server_storage.lib.StorageOperations;

public class HardDrive {
    /**
     * This field is replaced, never edited in place: each rebuild works on a copy and then
     * reassigns it.
     */
    private class_1799 driveStack;
    public final HardDriveContainerBlockEntity blockEntity;
    /**
     * The slot in blockEntity.inventory that this drive is written back to; updateIndex may change
     * it.
     */
    private int containerIndex;
    private int maxItems;
    private int usedItems;
    /**
     * Equals maxItems minus usedItems as of the last updateData; insert and remove leave it stale
     * until their commit recounts.
     */
    private int availableItems;
    /**
     * May be null for a drive read before it ever had a UUID; getCommitedStack sets it.
     */
    private UUID myUUID;
    private int tier;
    /**
     * Each key stack maps to its stored count. Lookups go through StorageOperations.canCombine or
     * class_1799.method_31577, not through map lookup.
     */
    public Map<class_1799, Integer> items;

    public void loadComponents() {
        // A copy, so that changes never reach a map shared with other stacks, such as the item's
        // default; saveComponents writes the map back to the stack.
        items = new HashMap<>(driveStack.method_57353().method_57830(DriveComponents.ITEMSTACK_MAP,
                new HashMap<>()));
        // Recounts usage from the freshly loaded map and refreshes the lore.
        updateData();
    }

    public void setMaxItems() {
        // The tier comes from the path of the item's registry id, so it depends on the
        // "<tier>_drive" names that HardDriveItem registers.
        switch (driveStack.method_7909().method_40131().method_40237().method_29177().method_12832()) {
            case "iron_drive" -> {
                tier = 0;
            }
            case "golden_drive" -> {
                tier = 1;
            }
            case "diamond_drive" -> {
                tier = 2;
            }
            case "netherite_drive" -> {
                tier = 3;
            }
            default -> {
                tier = -1;
            }
        }
        maxItems = 0;
        if (tier >= 0) {
            // Capacity doubles per tier: 2^(tier+8) gives 256, 512, 1024 and 2048 for tiers 0 to
            // 3. An unknown item keeps tier -1 and a capacity of 0.
            maxItems = (int) Math.pow(2, tier + 8);
        }
    }

    public void updateData() {
        usedItems = 0;
        // An explicit iterator lets entries whose key item is class_1802.field_8162 be removed
        // during the count; they add nothing to usedItems.
        for (Iterator<Map.Entry<class_1799, Integer>> iterator = items.entrySet().iterator(); iterator.hasNext(); ) {
            var entry = iterator.next();
            if (entry.getKey().method_7909() == class_1802.field_8162) {
                iterator.remove();
                continue;
            }
            usedItems += entry.getValue();
        }
        // Goes negative when stored counts exceed capacity; for example, 300 used on a 256 drive
        // gives -44. addLoreInfo colours that case separately.
        availableItems = maxItems - usedItems;
        // The lore is rebuilt on every recount, so it matches the counts just computed.
        addLoreInfo();
        assert (maxItems >= usedItems);
        assert (usedItems >= 0);
    }

    public void saveComponents() {
        class_1799 savedStack = driveStack.method_7972();
        var savedItems = new HashMap<class_1799, Integer>();
        for (var entry : items.entrySet()) {
            int count = entry.getKey().method_7947();
            // Only the key stack's own count is capped at its method_7914 value; the map value is
            // saved unchanged. For example, a key of count 100 with method_7914 64 and value 5000
            // is saved as a key of count 64 holding 5000.
            if (count > entry.getKey().method_7914()) {
                count = entry.getKey().method_7914();
            }
            var limitedStack = entry.getKey().method_7972();
            limitedStack.method_7939(count);
            savedItems.put(limitedStack, entry.getValue());
        }
        // The old component is removed before the new map is set on the copy.
        savedStack.method_57381(DriveComponents.ITEMSTACK_MAP);
        savedStack.method_57379(DriveComponents.ITEMSTACK_MAP, savedItems);
        driveStack = savedStack;
    }

    private boolean isNotTheSameDrive(class_1799 currentStack) {
        // A slot holds the same drive when it has the same item and either carries myUUID or has
        // no UUID component at all.
        return (currentStack.method_7909() != driveStack.method_7909() || (currentStack.method_57826(DriveComponents.UUID_COMPONENT) && !currentStack.method_57824(DriveComponents.UUID_COMPONENT).equals(myUUID)));
    }

    public class_1799 getCommitedStack() {
        // Gives the stack a UUID before saving so updateIndex can locate it later, and keeps that
        // UUID as this drive's own.
        driveStack = HardDrive.ensureUUID(driveStack.method_7972());
        myUUID = driveStack.method_57824(DriveComponents.UUID_COMPONENT);
        // updateData runs before saveComponents, so the stack copied in saveComponents already
        // carries lore for the current counts.
        updateData();
        saveComponents();
        return this.driveStack;
    }

    public void commitChangesToContainer() {
        getCommitedStack();
        var currentStack = blockEntity.inventory.get(containerIndex);
        boolean updated = false;
        // If the slot no longer holds this drive, the container is searched once by UUID. If the
        // drive is still not found, the method returns and the changes stay only in this object.
        if (isNotTheSameDrive(currentStack)) {
            updateIndex();
            currentStack = blockEntity.inventory.get(containerIndex);
            updated = true;
        }
        if (updated) {
            if (isNotTheSameDrive(currentStack)) {
                return;
            }
        }
        blockEntity.inventory.set(containerIndex, driveStack);
        blockEntity.method_5431();
    }

    /**
     * Takes from the first stored entry that StorageOperations.canCombine matches, and returns a
     * copy of the request whose count is set to outCount. An entry holding no more than requested
     * is removed whole; for example, a request for 64 against 40 stored removes the entry and
     * leaves outCount at 24. If nothing matches, the copy keeps the full requested count.
     */
    public class_1799 removeStackFromInventoryRemains(class_1799 stack) {
        int outCount = stack.method_7947();
        class_1799 outStack = stack.method_7972();
        for (var entry : items.entrySet()) {
            if (StorageOperations.canCombine(entry.getKey(), stack)) {
                int countInDrive = entry.getValue();
                if (countInDrive <= outCount) {
                    // The removal inside the for-each is followed directly by break, so the
                    // iterator never advances after the change.
                    items.remove(entry.getKey());
                    outCount -= countInDrive;
                    break;
                } else {
                    entry.setValue(countInDrive - outCount);
                    outCount -= countInDrive;
                    break;
                }
            }

        }
        outStack.method_7939(outCount);
        // The commit runs even when no entry matched, so the rebuilt stack is still written back.
        commitChangesToContainer();
        blockEntity.method_5431();
        return outStack;
    }
    public class_1799 insertStackIntoInventory(class_1799 stack) {
        boolean merged = false;
        if (stack.method_7960()) {
            return stack;
        }
        // At most availableItems are moved. For example, 64 offered to a drive with 20 free moves
        // 20, and the passed stack is shrunk in place to 44. With no free space the map is left
        // unchanged.
        int transferAmount = Math.min(stack.method_7947(), availableItems);
        if (transferAmount > 0) {
            for (var entry : items.entrySet()) {
                class_1799 slotStack = entry.getKey();
                if (StorageOperations.canCombine(slotStack, stack)) {
                    // Merges into the first key that canCombine accepts, so only one entry
                    // receives the items.
                    entry.setValue(transferAmount + entry.getValue());
                    stack.method_7934(transferAmount);
                    merged = true;
                    break;
                }
            }
            if (!merged) {
                // With no match, a copy of the incoming stack becomes a new key, with method_58408
                // applied using its method_7914 value; the moved amount is kept in the map value.
                class_1799 inStack = stack.method_7972();
                inStack.method_58408(inStack.method_7914());
                items.put(inStack, transferAmount);
                stack.method_7934(transferAmount);
            }
        }
        // The commit recounts usedItems and availableItems, so the next insert sees the reduced
        // free space.
        commitChangesToContainer();
        blockEntity.method_5431();
        // Returns class_1799.field_8037 once everything has moved; otherwise it returns the same,
        // shrunk stack object that was passed in.
        if (stack.method_7960() || stack.method_7947() < 1) {
            return class_1799.field_8037;
        }
        return stack;
    }

    private void addLoreInfo() {
        var newDriveStack = driveStack.method_7972();
        class_124 usedLineFormatting;
        // The used line's colour depends on fill: above capacity, full, at least 80% and at least
        // 50% each get their own formatting. For example, 205 of 256 meets 205 >= 204.8 and takes
        // the 80% colour. A drive with 0 capacity and nothing stored counts as full.
        if (usedItems > maxItems) usedLineFormatting = class_124.field_1076;
        else if (usedItems == maxItems) usedLineFormatting = class_124.field_1061;
        else if (usedItems >= maxItems * 0.8) usedLineFormatting = class_124.field_1054;
        else if (usedItems >= maxItems * 0.5) usedLineFormatting = class_124.field_1065;
        else usedLineFormatting = class_124.field_1060;
        class_124 availableLineFormatting;
        // The available line uses a 90% threshold instead, so on a 256 drive the warning colour
        // starts at 231 used.
        if (usedItems > maxItems) availableLineFormatting = class_124.field_1076;
        else if (usedItems == maxItems) availableLineFormatting = class_124.field_1061;
        else if (usedItems >= maxItems * 0.9) availableLineFormatting = class_124.field_1054;
        else availableLineFormatting = class_124.field_1060;
        class_124 totalLineFormatting = switch (tier) {
            case 0 -> class_124.field_1063; // Iron
            case 1 -> class_124.field_1065; // Gold
            case 2 -> class_124.field_1075; // Diamond
            case 3 -> class_124.field_1074; // Netherite
            default -> class_124.field_1051; // Obfuscated
        };
        class_2561 usedLine = class_2561.method_43470("Used slots: " + usedItems).method_10862(class_2583.field_24360.method_10977(usedLineFormatting).method_10978(true));
        class_2561 availableLine = class_2561.method_43470("Available slots: " + availableItems).method_10862(class_2583.field_24360.method_10977(availableLineFormatting).method_10978(true));
        class_2561 totalLine = class_2561.method_43470("Total slots: " + maxItems).method_10862(class_2583.field_24360.method_10977(totalLineFormatting).method_10978(true));

        List<class_2561> loreList = new ArrayList<>();
        // The lore order is available, then used, then total.
        loreList.add(availableLine);
        loreList.add(usedLine);
        loreList.add(totalLine);

        class_9290 newLore = new class_9290(loreList);
        // The lore is set on a copy that then replaces driveStack; any existing field_49632
        // component is overwritten, not merged.
        newDriveStack.method_57379(class_9334.field_49632, newLore);
        this.driveStack = newDriveStack;
    }

    private void updateIndex() {
        // Takes the first slot whose UUID equals myUUID; containerIndex stays as it was when no
        // slot matches.
        for (int i = 0; i < blockEntity.inventory.size(); i++) {
            class_1799 stack = blockEntity.inventory.get(i);
            var foundUUID = stack.method_57825(DriveComponents.UUID_COMPONENT, null);
            if (foundUUID != null && foundUUID.equals(myUUID)) {
                containerIndex = i;
                break;
            }
        }
    }

    public HardDrive(class_1799 driveStack, HardDriveContainerBlockEntity blockEntity, int containerIndex) {
        this.driveStack = driveStack;
        this.blockEntity = blockEntity;
        this.myUUID = driveStack.method_57824(DriveComponents.UUID_COMPONENT);
        this.containerIndex = containerIndex;
        // Capacity must be set before loadComponents, because its updateData computes
        // availableItems from maxItems.
        setMaxItems();
        loadComponents();
        updateData();
    }

    public int getMaxItems() {
        return maxItems;
    }

    public int getAvailableItems() {
        return availableItems;
    }

    public int getUsedItems() {
        return usedItems;
    }

    /**
     * Adds this drive's counts into itemStackMap in place and returns that same map. Entries are
     * matched with class_1799.method_31577; for example, 30 stored against a key already mapped at
     * 50 becomes 80. Unmatched keys are added using this drive's own key stack object.
     */
    public Map<class_1799, Integer> addToMap(Map<class_1799, Integer> itemStackMap) {
        for (Map.Entry<class_1799, Integer> diskEntry : items.entrySet()) {
            boolean found = false;
            for (Map.Entry<class_1799, Integer> mapEntry : itemStackMap.entrySet()) {
                class_1799 existingStack = mapEntry.getKey();
                if (class_1799.method_31577(diskEntry.getKey(), existingStack)) {
                    int newCount = mapEntry.getValue() + diskEntry.getValue();
                    // Putting an existing key only replaces its value, so the map is not
                    // structurally changed while its entry set is being iterated.
                    itemStackMap.put(existingStack, newCount);
                    found = true;
                    break;
                }
            }
            if (!found) {
                itemStackMap.put(diskEntry.getKey(), diskEntry.getValue());
            }
        }
        return itemStackMap;
    }

    public int getContainerIndex() {
        return this.containerIndex;
    }

    /**
     * Returns the given stack itself when it already has a UUID component. Otherwise it returns a
     * copy with a fresh random UUID and leaves the argument untouched.
     */
    public static class_1799 ensureUUID(class_1799 driveStack) {
        if (driveStack.method_57353().method_57832(DriveComponents.UUID_COMPONENT)) {
            return driveStack;
        }
        class_1799 stackWithUUID = driveStack.method_7972();
        stackWithUUID.method_57379(DriveComponents.UUID_COMPONENT, UUID.randomUUID());
        return stackWithUUID;
    }
}
