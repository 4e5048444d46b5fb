package systems.norvora.server_storage.lib;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;

import systems.norvora.server_storage.blockentities.HardDriveContainerBlockEntity;
import systems.norvora.server_storage.blockentities.InventoryInterfaceBlockEntity;
import systems.norvora.server_storage.blockentities.StorageInterfaceBlockEntity;
import systems.norvora.server_storage.blocks.ConnectedBlock;
import systems.norvora.server_storage.items.HardDrive;

/**
 * The storage reached from one position: the connected blocks found by walking from it, the
 * drives in every drive container among them, and the merged view of the items those drives hold.
 */
public class StorageNetwork {
    private final class_1937 world;
    private final class_2338 pos;
    public boolean sortAlphabetically;
    public String searchString;
    /**
     * Every stored kind of item with its total count over all drives.
     */
    public Map<class_1799, Integer> itemStackMap = new HashMap<>();
    /**
     * The entries of itemStackMap that match searchString, in display order.
     */
    public Map<class_1799, Integer> filteredItemStackMap = new HashMap<>();
    public int driveUsedSlots;
    public int driveTotalSlots;
    public int driveFreeSlots;
    public int driveContainerCount;
    public int drivesCount;
    private final List<HardDriveContainerBlockEntity> containers = new ArrayList<>();
    private final List<StorageInterfaceBlockEntity> terminals = new ArrayList<>();
    private final List<InventoryInterfaceBlockEntity> interfaces = new ArrayList<>();

    public StorageNetwork(class_1937 world, class_2338 pos, boolean sortAlphabetically, String searchString) {
        this.world = world;
        this.pos = pos;
        this.sortAlphabetically = sortAlphabetically;
        this.searchString = searchString;
        reindexNetwork();
    }

    /**
     * Walks the connected blocks from this network's position again, indexes and commits the
     * drives of each container found, and rebuilds the item maps and counts.
     */
    public void reindexNetwork() {
        containers.clear();
        terminals.clear();
        interfaces.clear();
        // The start is marked visited before the walk. It is queued once, and the walk ends even
        // when blocks form loops.
        Set<class_2338> visited = new HashSet<>(List.of(pos));
        Queue<class_2338> queue = new ArrayDeque<>(visited);
        while (!queue.isEmpty()) {
            class_2338 current = queue.remove();
            // A position that is not a connected block ends the walk there and queues none of its
            // neighbours. If the start is such a block, the network is empty.
            if (!(world.method_8320(current).method_26204() instanceof ConnectedBlock)) {
                continue;
            }
            class_2586 blockEntity = world.method_8321(current);
            if (blockEntity instanceof HardDriveContainerBlockEntity container) {
                containers.add(container);
            } else if (blockEntity instanceof StorageInterfaceBlockEntity terminal) {
                terminals.add(terminal);
            } else if (blockEntity instanceof InventoryInterfaceBlockEntity inventoryInterface) {
                interfaces.add(inventoryInterface);
            }
            for (class_2350 direction : class_2350.values()) {
                // Set.add returns false for known positions, so each position is queued at most
                // once.
                if (visited.add(current.method_10093(direction))) {
                    queue.add(current.method_10093(direction));
                }
            }
        }

        // A new map rather than clear(), so references taken earlier keep the old contents.
        itemStackMap = new HashMap<>();
        driveUsedSlots = 0;
        driveTotalSlots = 0;
        driveFreeSlots = 0;
        drivesCount = 0;
        driveContainerCount = containers.size();
        for (HardDriveContainerBlockEntity container : containers) {
            // Every container is indexed and committed on each reindex, before its drives are
            // read.
            container.indexDrives();
            container.commitDrives();
            for (HardDrive drive : container.drives) {
                drive.addToMap(itemStackMap);
            }
            driveUsedSlots += container.getUsedSlots();
            driveTotalSlots += container.getTotalSlots();
            driveFreeSlots += container.getAvailableSlots();
            drivesCount += container.drives.size();
        }
        filteredItemStackMap = StorageOperations.sortAndFilterMap(itemStackMap, sortAlphabetically, searchString);
    }

    /**
     * A new list on each call: containers in walk order, then each container's drives. This order
     * decides which drive fills first.
     */
    private List<HardDrive> drives() {
        return containers.stream().flatMap(container -> container.drives.stream()).toList();
    }

    /**
     * Stores as much of the stack as the drives have room for, in drive order, then offers what
     * was stored to the output interfaces of the network. The stack itself is left as it was.
     *
     * @return how many of the stack did not fit
     */
    public int putItemStackRemainder(class_1799 stack) {
        // Works on a copy so the caller's stack keeps its count. The test checks that 300 stays
        // 300.
        class_1799 remainder = stack.method_7972();
        for (HardDrive drive : drives()) {
            remainder = drive.insertStackIntoInventory(remainder);
        }
        // Counts only what went into the drives. Offering 300 with 212 free gives 212 stored and
        // 88 left.
        int stored = stack.method_7947() - remainder.method_7947();
        // Iterates a copy, so changes to the interface list during processIncoming do not affect
        // this loop. Each interface gets what the ones before it did not take.
        for (InventoryInterfaceBlockEntity inventoryInterface : List.copyOf(interfaces)) {
            if (stored > 0) {
                stored = inventoryInterface.processIncoming(stack, stored);
            }
        }
        // Reindexing after the drives change keeps the maps and slot counts matching the drives.
        reindexNetwork();
        return remainder.method_7947();
    }

    /**
     * Takes up to the stack's count of items like it out of the drives.
     *
     * @return a stack like the given one whose count is how many were removed
     */
    public class_1799 removeItemStack(class_1799 stack) {
        int remaining = stack.method_7947();
        for (HardDrive drive : drives()) {
            if (remaining > 0) {
                // Each drive is asked only for what is still missing, and its leftover becomes the
                // new remainder.
                remaining = drive.removeStackFromInventoryRemains(stack.method_46651(remaining)).method_7947();
            }
        }
        reindexNetwork();
        // Asking for 12 from 512 stored leaves 0 remaining and returns 12.
        return stack.method_46651(stack.method_7947() - remaining);
    }

    /**
     * Whether the drives have room for the whole stack.
     */
    public boolean canAddItemStack(class_1799 stack) {
        // Compares free slots with the count alone, whatever the item. With 212 free, 213 is
        // refused.
        return driveFreeSlots >= stack.method_7947();
    }

    /**
     * Whether the network holds at least the stack's count of items like it.
     */
    public boolean canRemove(class_1799 stack) {
        return findSimilarStack(stack).method_7947() >= stack.method_7947();
    }

    /**
     * A stack like the given one whose count is how many of it the network holds.
     */
    public class_1799 findSimilarStack(class_1799 stack) {
        // Sums every entry that combines with the stack, in case more than one key stands for the
        // same kind.
        return stack.method_46651(itemStackMap.entrySet().stream()
                .filter(entry -> StorageOperations.canCombine(entry.getKey(), stack))
                .mapToInt(Map.Entry::getValue).sum());
    }

    /**
     * Redraws the open screens of every terminal and inventory interface on the network.
     */
    public void updateDisplays() {
        // Copies, so screens that change these lists while updating do not break the iteration.
        List.copyOf(terminals).forEach(StorageInterfaceBlockEntity::updateDisplays);
        List.copyOf(interfaces).forEach(InventoryInterfaceBlockEntity::updateDisplays);
    }
}
