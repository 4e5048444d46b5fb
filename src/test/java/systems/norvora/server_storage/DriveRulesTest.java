/*
 * Blocks are placed through Session commands, and then container, drive and network methods are
 * called directly. Each test checks the counts saved in the item map of each drive stack.
 */
package systems.norvora.server_storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

import systems.norvora.server_storage.blockentities.HardDriveContainerBlockEntity;
import systems.norvora.server_storage.blockentities.StorageInterfaceBlockEntity;
import systems.norvora.server_storage.items.HardDrive;
import systems.norvora.server_storage.lib.DriveComponents;
import systems.norvora.server_storage.lib.StorageNetwork;

/**
 * Drive capacity and lore, drives found again by UUID, and the network storing over drives.
 */
class DriveRulesTest {

    /**
     * Sums the counts in the drive stack's item map, defaulting to an empty map so that a drive
     * without one counts as 0.
     */
    private static int storedIn(class_1799 drive) {
        return drive.method_57825(DriveComponents.ITEMSTACK_MAP, Map.<class_1799, Integer>of()).values().stream().mapToInt(Integer::intValue).sum();
    }

    @Test
    void eachTierHoldsItsCapacityAndShowsItInLore() {
        Session session = new Session();
        session.run("place 0 64 0 serverstorage:drive_container");
        HardDriveContainerBlockEntity container = session.blockEntity(0, 64, 0);
        for (int tier = 0; tier < 4; tier++) {
            container.inventory.set(0, new class_1799(ServerStorage.DRIVES.get(tier)));
            container.indexDrives();
            HardDrive drive = container.drives.get(0);
            // Tiers 0 to 3 give 256, 512, 1024 and 2048.
            int capacity = 256 << tier;
            assertEquals(capacity, drive.getMaxItems());
            // Inserting 10 over capacity must hand back exactly those 10.
            class_1799 rest = drive.insertStackIntoInventory(new class_1799(class_1802.field_20391, capacity + 10));
            assertEquals(10, rest.method_7947());
            drive.removeStackFromInventoryRemains(new class_1799(class_1802.field_20391, 100));
            List<String> lore = container.inventory.get(0).method_57824(class_9334.field_49632).comp_2400().stream().map(class_2561::getString).toList();
            // After 100 are taken out, tier 0 shows 100 available and 156 used of 256.
            assertEquals(List.of("Available slots: 100", "Used slots: " + (capacity - 100), "Total slots: " + capacity), lore);
        }
    }

    @Test
    void driveIsFoundByItsUuidAfterMoving() {
        Session session = new Session();
        session.run("place 0 64 0 serverstorage:drive_container");
        HardDriveContainerBlockEntity container = session.blockEntity(0, 64, 0);
        container.inventory.set(0, new class_1799(ServerStorage.DRIVES.get(0)));
        container.indexDrives();
        container.commitDrives();
        container.indexDrives();
        // The drive object is taken after an index, a commit and a second index. Its stack then
        // moves to slot 3, and slot 0 gets a fresh drive with its own UUID.
        HardDrive drive = container.drives.get(0);
        container.inventory.set(3, container.inventory.get(0));
        container.inventory.set(0, HardDrive.ensureUUID(new class_1799(ServerStorage.DRIVES.get(0))));
        drive.insertStackIntoInventory(new class_1799(class_1802.field_20391, 10));
        // The old drive object writes to slot 3, where its UUID went, not to slot 0.
        assertEquals(10, storedIn(container.inventory.get(3)));
        assertEquals(0, storedIn(container.inventory.get(0)));
    }

    @Test
    void networkSpreadsOverDrivesAndRefusesWhatDoesNotFit() {
        Session session = Session.withTerminal("iron_drive", "iron_drive");
        StorageInterfaceBlockEntity terminal = session.blockEntity(2, 64, 0);
        terminal.reindexDrives();
        StorageNetwork network = terminal.network;
        class_1799 stone = new class_1799(class_1802.field_20391, 300);
        // Of 300 stone, 256 fill the first iron drive and 44 go to the second. The caller's stack
        // keeps its 300 because the network inserts a copy.
        assertEquals(0, network.putItemStackRemainder(stone));
        assertEquals(300, stone.method_7947());
        HardDriveContainerBlockEntity container = session.blockEntity(0, 64, 0);
        assertEquals(256, storedIn(container.inventory.get(0)));
        assertEquals(44, storedIn(container.inventory.get(1)));
        assertEquals(300, network.findSimilarStack(stone).method_7947());
        // 512 - 300 leaves 212 free, so 213 is refused.
        assertFalse(network.canAddItemStack(new class_1799(class_1802.field_8831, 213)));
        // Of a second 300, 212 fit and 88 come back, which fills both drives to 512.
        assertEquals(88, network.putItemStackRemainder(stone));
        assertEquals(512, network.driveUsedSlots);
        assertTrue(network.canRemove(new class_1799(class_1802.field_20391, 512)));
        // Removing 12 returns a stack of 12 and leaves 500.
        assertEquals(12, network.removeItemStack(new class_1799(class_1802.field_20391, 12)).method_7947());
        assertEquals(500, network.findSimilarStack(stone).method_7947());
    }

    @Test
    void storedItemsGoOutThroughOutputInterfacesAsFarAsTheTargetHasRoom() {
        Session session = Session.withTerminal("iron_drive");
        // Clicks 0 and 1 turn the interface south toward the chest and into output mode. Chest
        // slots 1 to 26 are then filled, so only slot 0 has room, for 64 stone.
        session.run("place 2 63 0 serverstorage:inventory_interface", "place 2 63 1 minecraft:chest", "use 2 63 0", "click 0", "click 1", "close");
        for (int slot = 1; slot < 27; slot++) {
            session.<class_2595>blockEntity(2, 63, 1).method_5447(slot, new class_1799(class_1802.field_8831, 64));
        }
        // All 100 stored stone are offered to the interface and 64 move into the chest, so the
        // terminal shows 36 used of 256 with 220 free.
        assertTrue(session.run("give minecraft:stone 100", "use 2 64 0", "click 57").contains("screen \"36u/256t(220f)[1c][1d]\""));
        assertTrue(session.run("look 2 63 1").contains("  0: 64 x minecraft:stone"));
    }
}
