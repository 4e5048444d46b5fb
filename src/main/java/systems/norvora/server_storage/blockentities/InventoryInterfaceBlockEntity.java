/*
 * Moves items between the storage network and the block entity next to this one on the side given
 * by direction. The block state's connection property for that side must equal
 * ConnectionType.INVENTORY. Every 160 ticks, tick either pushes filtered network items into the
 * neighbour when isOutput is set, or pulls the neighbour's filtered items into the network.
 * processIncoming lets callers offer a stack directly in output mode. The network is created
 * lazily and reindexed before each transfer, so the query filter and drive contents are current.
 */
package systems.norvora.server_storage.blockentities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2754;
import net.minecraft.class_7225;

import org.jetbrains.annotations.NotNull;

import systems.norvora.server_storage.ServerStorage;
import systems.norvora.server_storage.blocks.ConnectedBlock;
import systems.norvora.server_storage.lib.ConnectionType;
import systems.norvora.server_storage.lib.StorageNetwork;
import systems.norvora.server_storage.lib.StorageOperations;
import systems.norvora.server_storage.screens.SettingsScreen;

public class InventoryInterfaceBlockEntity extends class_2586 {

    /**
     * Null until the first reindexDrives call builds it.
     */
    public StorageNetwork network;
    public final ArrayList<SettingsScreen> openSettingsScreens = new ArrayList<>();
    public boolean isOutput = false;
    public String query = "";
    /**
     * Cycles from 0 to 159 and only the value 0 triggers work. It is saved, so the phase survives
     * a reload.
     */
    public int tickCounter = 0;
    public class_2350 direction = class_2350.field_11043;


    public InventoryInterfaceBlockEntity(class_2338 pos, class_2680 state) {
        super(ServerStorage.INVENTORY_INTERFACE_BLOCK_ENTITY, pos, state);
    }

    /**
     * Reuses the existing network, updating its search string before reindexing; the first call
     * instead builds a network with alphabetical sorting off and the current query.
     */
    public void reindexDrives() {
        if (network != null) {
            network.searchString = this.query;
            network.reindexNetwork();
        } else {
            network = new StorageNetwork(
                    this.field_11863,
                    this.field_11867,
                    false,
                    this.query
            );
        }
    }

    public void updateDisplays() {
        for (SettingsScreen screen : openSettingsScreens) {
            screen.updateDisplay();
        }
    }

    /**
     * Steps through ids 0 to 5 and wraps around; for example, id 5 becomes 0.
     */
    public void nextDirection() {
        int newId = (direction.method_10146() + 1) % 6;
        direction = class_2350.method_10143(newId);
    }

    @Override
    public void method_11007(class_2487 nbt, class_7225.class_7874 wrapperLookup) {
        nbt.method_10556("isOutput", isOutput);
        nbt.method_10569("direction", direction.method_10146());
        nbt.method_10569("tickCounter", tickCounter);
        nbt.method_10582("query", query);
        super.method_11007(nbt, wrapperLookup);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 wrapperLookup) {
        super.method_11014(nbt, wrapperLookup);
        isOutput = nbt.method_10577("isOutput");
        direction = class_2350.method_10143(nbt.method_10550("direction"));
        tickCounter = nbt.method_10550("tickCounter");
        query = nbt.method_10558("query");
    }


    /**
     * Debits the network up front, then inserts in chunks of at most one max-size stack and
     * refunds whatever the target rejects. The return value is how much of count was not
     * delivered. Example: count 100, 70 fit, max stack 64: finalCount is 70 and the loop runs
     * twice, for 64 and 6. If all go in, it returns 30. If the second chunk leaves 2, those 2 go
     * back to the network and it returns 32.
     */
    private static int processIncomingInternal(@NotNull class_1799 stack, int count, InventoryInterfaceBlockEntity blockEntity, @NotNull class_1263 targetedBlockEntityInventory) {
        int maxFit = StorageOperations.howMuchFits(stack, targetedBlockEntityInventory);
        int finalCount = Math.min(count, maxFit);

        // Removal happens before insertion, so refunds through putItemStackRemainder are the only
        // way items return to the network.
        var insertedStack = stack.method_7972();
        insertedStack.method_7939(finalCount);
        blockEntity.network.removeItemStack(insertedStack);
        blockEntity.network.updateDisplays();

        int remainingToInsert = finalCount;

        // Insert in chunks of at most one max-size stack each
        for (int i = 0; i < Math.ceilDivExact(finalCount, stack.method_7914()); i++) {
            var cappedStack = insertedStack.method_7972();
            cappedStack.method_7939(Math.min(insertedStack.method_7914(), remainingToInsert));
            class_1799 remaining = StorageOperations.insertStackIntoInventory(targetedBlockEntityInventory, cappedStack.method_7972());

            // A partial insert means the target is full, so the rest is refunded and no further
            // chunks are tried.
            if (!remaining.method_7960()) {
                remainingToInsert -= cappedStack.method_7947() - remaining.method_7947();
                var reverseStack = stack.method_7972();
                reverseStack.method_7939(remainingToInsert);
                blockEntity.network.putItemStackRemainder(reverseStack);
                break;
            }
            remainingToInsert -= cappedStack.method_7947();
        }
        return count - (finalCount - remainingToInsert);
    }

    /**
     * Returns the untouched count when the world is unset, the block is not in output mode, the
     * item fails the query filter, or the facing side is not a connected inventory. Otherwise it
     * reindexes and transfers as much as fits.
     */
    public int processIncoming(@NotNull class_1799 stack, int count) {
        if (this.field_11863 != null && isOutput && StorageOperations.filterItem(stack.method_7909(), this.query)) {
            class_2338 targetedPos = this.field_11867.method_10093(direction);
            class_2586 targetedBlockEntity = this.field_11863.method_8321(targetedPos);
            class_2754<ConnectionType> connectionType = ConnectedBlock.getPropertyForDirection(direction);
            var thisState = this.field_11863.method_8320(this.field_11867);

            if (
                     targetedBlockEntity instanceof class_1263 targetedBlockEntityInventory
                    && (thisState.method_28498(connectionType)
                    && thisState.method_11654(connectionType) == ConnectionType.INVENTORY)
            ) {
                reindexDrives();
                return processIncomingInternal(stack, count, this, targetedBlockEntityInventory);
            }
        }
        return count;
    }

    /**
     * The tickedEntity argument is ignored; the entity is looked up again by position, and the
     * method returns if none is found.
     */
    public static <T extends class_2586> void tick(
            class_1937 world,
            class_2338 blockPos,
            class_2680 state,
            T tickedEntity
    ) {
        InventoryInterfaceBlockEntity blockEntity = (InventoryInterfaceBlockEntity) world.method_8321(blockPos);
        if (blockEntity == null)
            return;

        if (blockEntity.tickCounter == 0) {
            class_2338 targetedPos = blockPos.method_10093(blockEntity.direction);
            class_2586 targetedBlockEntity = world.method_8321(targetedPos);
            var thisState = world.method_8320(blockPos);
            class_2754<ConnectionType> connectionType = ConnectedBlock.getPropertyForDirection(blockEntity.direction);

            if (
                     targetedBlockEntity instanceof class_1263 targetedBlockEntityInventory
                    && (thisState.method_28498(connectionType)
                    && thisState.method_11654(connectionType) == ConnectionType.INVENTORY)
            ) {
                blockEntity.reindexDrives();

                if (blockEntity.isOutput) {
                    // Output mode walks the network's filtered map and stops at the first entry
                    // that was not fully delivered.
                    for (Map.Entry<class_1799, Integer> entry : blockEntity.network.filteredItemStackMap.entrySet()) {
                        int leftOver = processIncomingInternal(entry.getKey(), entry.getValue(), blockEntity, targetedBlockEntityInventory);
                        if (leftOver > 0) {
                            break;
                        }
                    }
                } else {
                    // Input mode snapshots the neighbour's contents into a map and filters it by
                    // the query before pushing.
                    Map<class_1799, Integer> targetedBlockInventoryMap = new HashMap<>();
                    StorageOperations.addInventoryToMap(targetedBlockEntityInventory, targetedBlockInventoryMap);
                    targetedBlockInventoryMap = StorageOperations.sortAndFilterMap(targetedBlockInventoryMap, false, blockEntity.query);

                    for (Map.Entry<class_1799, Integer> entry : targetedBlockInventoryMap.entrySet()) {
                        class_1799 stack = entry.getKey();
                        int count = entry.getValue();
                        var insertingStack = stack.method_7972();
                        insertingStack.method_7939(count);
                        if (count > 0) {
                            // putItemStackRemainder returns what the network refused, so the
                            // difference is what was accepted. Example: for 40 items with 15
                            // refused, 25 are removed from the neighbour.
                            int canPutInside = count - blockEntity.network.putItemStackRemainder(insertingStack.method_7972());
                            blockEntity.network.updateDisplays();
                            if (canPutInside > 0)
                                StorageOperations.removeFromInventory(targetedBlockEntityInventory, insertingStack.method_7972(), canPutInside);
                        }
                    }
                }
            }
        }
        // Wraps at 160, so 159 goes back to 0 and the next transfer happens 160 ticks after the
        // last one.
        blockEntity.tickCounter = (blockEntity.tickCounter + 1) % 160;
    }
    /**
     * Reindexes before refreshing so the open settings screens show results for the new query.
     */
    public void doSearch(String query) {
        this.query = query;
        reindexDrives();
        updateDisplays();
    }
}
