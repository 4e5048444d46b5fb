/*
 * Each feature is played end to end through Session text commands. The result is checked by
 * matching the text Session prints back: screen dumps of slot, count, item and name, or inventory
 * and block listings. One test instead checks what loading registers: registry entries, creative
 * tab entries, models and language keys.
 */
package systems.norvora.server_storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.pb4.polymer.resourcepack.api.PolymerResourcePackUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import systems.norvora.server_storage.blockentities.HardDriveContainerBlockEntity;
import systems.norvora.server_storage.lib.DriveComponents;

/**
 * One test a job, each played as a player would type it.
 */
class JobsTest {

    /**
     * Counts the ids in the registry whose namespace is serverstorage.
     */
    private static long countOwn(class_2378<?> registry) {
        return registry.method_10235().stream().filter(id -> id.method_12836().equals("serverstorage")).count();
    }

    @Test
    void loadRegistersContentAndResources() throws IOException {
        // The Session is created before the registries are counted and is not used afterwards.
        new Session();
        assertEquals(4, countOwn(class_7923.field_41175));
        assertEquals(3, countOwn(class_7923.field_41181));
        assertEquals(32, countOwn(class_7923.field_41178));
        FabricItemGroupEntries functional = new FabricItemGroupEntries();
        FabricItemGroupEntries ingredients = new FabricItemGroupEntries();
        // The two tab events are invoked directly into fresh entry lists, which must end up with 8
        // and 24 items.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).invoker().modifyEntries(functional);
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).invoker().modifyEntries(ingredients);
        assertEquals(List.of(8, 24), List.of(functional.items.size(), ingredients.items.size()));
        assertEquals(36, PolymerResourcePackUtils.MODELS.size());
        for (class_2960 model : PolymerResourcePackUtils.MODELS) {
            // Each registered model id needs a JSON file under assets/serverstorage/models, named
            // by its path.
            assertNotNull(getClass().getClassLoader().getResource("assets/serverstorage/models/" + model.method_12832() + ".json"), model.toString());
        }
        assertTrue(PolymerResourcePackUtils.isRequired());
        String lang = new String(getClass().getClassLoader().getResourceAsStream("assets/serverstorage/lang/en_us.json").readAllBytes(), StandardCharsets.UTF_8);
        for (class_2960 item : class_7923.field_41178.method_10235()) {
            // Each own item id must appear in en_us.json as a key ending in serverstorage.<path>
            // and then a quote. The quote keeps a longer key, such as the same path with a suffix,
            // from passing for a shorter one.
            assertTrue(!item.method_12836().equals("serverstorage") || lang.contains("serverstorage." + item.method_12832() + "\""), item.toString());
        }
    }

    @Test
    void sidesFollowTheirNeighbours() {
        Session session = new Session();
        session.run("place 0 64 0 serverstorage:drive_container", "place 0 64 1 minecraft:chest");
        // The drive container at 0 64 0 has the chest to its south. The bus connector placed east
        // of it reports bus on its own west side.
        assertTrue(session.run("place 1 64 0 serverstorage:bus_connector").contains("west=bus"));
        assertTrue(session.run("look 0 64 0").contains("south=inventory west=none east=bus"));
        session.run("break 1 64 0");
        // Breaking the connector returns the container's east side to none, while south stays
        // inventory.
        assertTrue(session.run("look 0 64 0").contains("south=inventory west=none east=none"));
    }

    @Test
    void driveContainerHoldsDrives() {
        Session session = new Session();
        session.run("place 0 64 0 serverstorage:drive_container", "give serverstorage:iron_drive");
        assertTrue(session.run("use 0 64 0").contains("screen \"block.serverstorage.drive_container\"\n  32: 1 x serverstorage:iron_drive"));
        // The given iron drive appears at screen slot 32, and shift-clicking it moves it into
        // container slot 0.
        assertTrue(session.run("click 32 shift-left").contains("  0: 1 x serverstorage:iron_drive"));
        session.run("close");
        HardDriveContainerBlockEntity container = session.blockEntity(0, 64, 0);
        // Once the screen closes, the drive stack carries a UUID, and its lore shows an empty 256
        // capacity.
        assertNotNull(container.inventory.get(0).method_57824(DriveComponents.UUID_COMPONENT));
        assertTrue(session.run("look 0 64 0").contains("Available slots: 256\n      Used slots: 0\n      Total slots: 256"));
        assertEquals("> use 0 64 0 sneak\nnothing happens\n", session.run("use 0 64 0 sneak"));
        String broken = session.run("break 0 64 0");
        assertTrue(broken.contains("dropped: 1 x serverstorage:iron_drive") && broken.contains("dropped: 1 x serverstorage:drive_container"));
    }

    @Test
    void driveHoldsUpToItsCapacity() {
        Session session = Session.withTerminal("iron_drive");
        String stored = session.run("give minecraft:stone 300", "use 2 64 0", "click 57");
        // 256 stone fill the single iron drive, and the page shows one slot of 64 stone with an
        // Amount of 256.
        assertTrue(Session.lastScreen(stored).startsWith("screen \"256u/256t(0f)[1c][1d]\"\n  0: 64 x minecraft:stone\n      Amount: 256"));
        // 300 - 256 = 44 stone stay with the player, in inventory slot 4.
        assertTrue(session.run("inv").contains("  4: 44 x minecraft:stone"));
    }

    @Test
    void terminalTakesAndStores() {
        Session session = Session.withTerminal("iron_drive");
        assertTrue(session.run("give minecraft:stone 100", "use 2 64 0", "click 57").contains("screen \"100u/256t(156f)[1c][1d]\""));
        // A left click takes a full 64, leaving 36 in the network.
        assertTrue(session.run("click 0").contains("inventory 0: 64 x minecraft:stone\nscreen \"36u/"));
        // A right click takes half of 36, which is 18, into slot 1 because slot 0 is full.
        assertTrue(session.run("click 0 right").contains("inventory 1: 18 x minecraft:stone\nscreen \"18u/"));
        // A shift-click takes the last 18, bringing slot 1 to 36 and the network to 0.
        assertTrue(session.run("click 0 shift-left").contains("inventory 1: 36 x minecraft:stone\nscreen \"0u/"));
        // The 36 picked up from slot 1 are dropped on a page slot, which stores all of them and
        // empties the cursor.
        assertTrue(session.run("cursor 1", "click 5").contains("cursor: empty\nscreen \"36u/"));
    }

    @Test
    void terminalSearchesSortsAndRefreshes() {
        Session session = Session.withTerminal("iron_drive");
        session.run("give minecraft:stone 10", "give minecraft:dirt 3", "use 2 64 0", "click 57");
        // Slot 55 opens a screen with an empty title, where the search text is typed.
        assertTrue(session.run("click 55").contains("screen \"\""));
        session.run("type DI");
        // Typing DI matches dirt regardless of case, giving 10 + 3 = 13 used. The split keeps only
        // the page slots above the navigation row.
        assertEquals("screen \"13u/256t(243f)[1c][1d]\"\n  0: 3 x minecraft:dirt\n      Amount: 3\n",
                Session.lastScreen(session.run("close")).split("  54:")[0]);
        // Right-clicking search lists every item again, and by count the 10 stone come before the
        // 3 dirt.
        assertTrue(session.run("click 55 right").contains("  0: 10 x minecraft:stone"));
        // Slot 56 switches to A->Z, which puts minecraft:dirt ahead of minecraft:stone.
        assertTrue(session.run("click 56").contains("\"A->Z\"\n") && Session.lastScreen(session.run("inv")).contains("  0: 3 x minecraft:dirt"));
        session.run("click 55", "type stone", "close");
        // After refresh, stone is in slot 1, behind dirt under A->Z.
        assertTrue(Session.lastScreen(session.run("click 59")).contains("  1: 10 x minecraft:stone"));
    }

    @Test
    void craftingScreenCraftsIntoInventoryAndNetwork() {
        Session session = Session.withTerminal("iron_drive");
        session.run("give minecraft:oak_log 5", "use 2 64 0", "click 57");
        // Slot 58 opens the crafting screen, with oak planks in slot 0.
        assertTrue(session.run("click 58").contains("screen \"container.crafting\"\n  0: 5 x minecraft:oak_planks\n"));
        assertTrue(session.run("click 0").contains("inventory 0: 4 x minecraft:oak_planks"));
        session.run("click 0 right");
        String back = session.run("close");
        // Back at the terminal, 3 logs and 4 planks make 7 used, while another 4 planks went to
        // inventory slot 0.
        assertTrue(back.contains("screen \"7u/") && back.contains("3 x minecraft:oak_log") && back.contains("4 x minecraft:oak_planks"));
    }

    @Test
    void sneakUseWithWrittenBookListsTheNetwork() {
        Session session = Session.withTerminal("iron_drive");
        session.run("give minecraft:stone 100", "use 2 64 0", "click 57", "close", "give minecraft:written_book");
        // After a written book is given, a sneak use lists each stored item with its count on the
        // book's pages.
        assertTrue(session.run("use 2 64 0 sneak").contains("book \"Item Listing\" by Player\n      page 1:\n        minecraft:stone 100"));
    }

    @Test
    void interfaceSettingsChange() {
        Session session = new Session();
        session.run("place 0 64 0 serverstorage:inventory_interface");
        // A fresh interface faces north, is in input mode and has no filter.
        assertTrue(session.run("use 0 64 0").contains("\"gui.serverstorage.direction_north\"\n  1: 1 x minecraft:player_head \"gui.serverstorage.mode_input\"\n  2: 1 x minecraft:player_head \"Filter not set\""));
        assertTrue(session.run("click 0").contains("\"gui.serverstorage.direction_south\""));
        assertTrue(session.run("click 1").contains("\"gui.serverstorage.mode_output\""));
        session.run("click 2", "type stone", "close");
        // The direction steps north, south, then west.
        assertTrue(session.run("click 0").contains("\"gui.serverstorage.direction_west\""));
        session.run("close");
        assertTrue(session.run("use 0 64 0").contains("  2: 1 x minecraft:player_head \"stone\""));
    }

    @Test
    void interfaceMovesItemsEvery160Ticks() {
        Session session = Session.withTerminal("iron_drive");
        // The chest at 2 63 1 gets 20 stone from the player, and the interface at 2 63 0 is turned
        // south to face it, still in input mode.
        session.run("place 2 63 0 serverstorage:inventory_interface", "place 2 63 1 minecraft:chest", "give minecraft:stone 20",
                "use 2 63 1", "click 54 shift-left", "close", "use 2 63 0", "click 0", "close");
        session.run("tick");
        // One tick pulls all 20 into the network.
        assertFalse(session.run("look 2 63 1").contains("stone"));
        assertTrue(session.run("use 2 64 0").contains("screen \"20u/"));
        session.run("close", "use 2 63 0", "click 1", "close", "tick 159");
        assertFalse(session.run("look 2 63 1").contains("stone"));
        session.run("tick");
        // In output mode nothing comes out for 159 ticks, and the 160th tick puts all 20 back into
        // chest slot 0.
        assertTrue(session.run("look 2 63 1").contains("  0: 20 x minecraft:stone"));
    }

    @Test
    void saveKeepsSettingsAndDrives() {
        Session session = Session.withTerminal("iron_drive");
        session.run("place 3 64 0 serverstorage:inventory_interface", "use 3 64 0", "click 0", "click 1", "close",
                "give minecraft:stone 100", "use 2 64 0", "click 56", "click 57", "close", "save");
        // After save, the interface keeps south and output, and the terminal keeps its 100 stone
        // and its A->Z sort.
        assertTrue(session.run("use 3 64 0").contains("\"gui.serverstorage.direction_south\"\n  1: 1 x minecraft:player_head \"gui.serverstorage.mode_output\""));
        String terminal = session.run("close", "use 2 64 0");
        assertTrue(terminal.contains("screen \"100u/256t(156f)[1c][1d]\"") && terminal.contains("\"A->Z\""));
    }
}
