/*
 * Drives a storage network through typed commands and checks the printed screens: paging, crafting
 * with a full inventory, a placed block's side state, and clicks that must change nothing. Each
 * test builds its own Session.
 */
package systems.norvora.server_storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

import systems.norvora.server_storage.blockentities.StorageInterfaceBlockEntity;

/**
 * Pages of the terminal, a side touching a connected inventory, and mistakes that change nothing.
 */
class ScreenRulesTest {

    private static long itemsShown(String printed) {
        return Session.lastScreen(printed).lines().filter(line -> line.matches("  (\\d|[1-4]\\d|5[0-3]): .*")).count();
    }

    @Test
    void pageButtonsMoveBetweenPagesOf54() {
        Session session = Session.withTerminal("diamond_drive");
        StorageInterfaceBlockEntity terminal = session.blockEntity(2, 64, 0);
        terminal.reindexDrives();
        // Each stack gets its own name, so the 55 stay separate entries, one more than a page of
        // 54.
        for (int i = 0; i < 55; i++) {
            class_1799 named = new class_1799(class_1802.field_20391);
            named.method_57379(class_9334.field_49631, class_2561.method_43470("stone " + i));
            terminal.network.putItemStackRemainder(named);
        }
        assertEquals(54, itemsShown(session.run("use 2 64 0")));
        // Slot 62 moves forward to the single leftover entry and stays there when pressed again on
        // the last page; slot 54 moves back.
        assertEquals(1, itemsShown(session.run("click 62")));
        assertEquals(1, itemsShown(session.run("click 62")));
        assertEquals(54, itemsShown(session.run("click 54")));
    }

    @Test
    void craftingTakesAnyVariantButEveryUnitAndNeedsRoomForTheOutput() {
        Session session = Session.withTerminal("iron_drive");
        // 2176 stone is 34 full stacks of 64, and with the two other stacks that fills all 36 main
        // inventory slots.
        session.run("give minecraft:spruce_planks 2", "give minecraft:oak_log 2", "give minecraft:stone 2176", "use 2 64 0");
        assertTrue(session.run("click 58").contains("  0: 2 x minecraft:oak_planks\n  1: 2 x minecraft:crafting_table\n"));
        session.run("click 1", "click 1 shift-left", "click 0");
        // Both ingredient stacks are untouched, so none of the crafting clicks took anything while
        // the inventory was full.
        assertTrue(session.run("inv").contains("  0: 2 x minecraft:spruce_planks\n  1: 2 x minecraft:oak_log\n"));
    }

    @Test
    void aConnectedInventoryIsABus() {
        Session session = new Session();
        session.run("place 0 64 0 serverstorage:drive_container");
        // The drive container is west of the new block, at lower x, and the printed state names
        // that side bus.
        assertTrue(session.run("place 1 64 0 serverstorage:inventory_interface").contains("west=bus"));
    }

    @Test
    void mistakesChangeNothing() {
        Session session = Session.withTerminal("iron_drive");
        session.run("give minecraft:stone 10", "use 2 64 0", "click 57", "click 55");
        String search = Session.lastScreen(session.run("close"));
        assertTrue(search.startsWith("screen \"10u/") && search.contains("  0: 10 x minecraft:stone"));
        String emptySlot = session.run("click 20");
        // Clicking empty slot 20 prints nothing about the inventory or the cursor.
        assertFalse(emptySlot.contains("inventory") || emptySlot.contains("cursor"));
        session.run("close", "give minecraft:written_book", "hold 1");
        // The output is only the echoed command and "nothing happens".
        assertEquals("> use 2 64 0 sneak\nnothing happens\n", session.run("use 2 64 0 sneak"));
    }
}
