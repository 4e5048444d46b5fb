/*
 * Checks the storage library's helpers by calling them directly and asserting on what they return,
 * not on printed screens. Most tests build a Session first; only the recipe test uses its server,
 * and the book test builds none.
 */
package systems.norvora.server_storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1277;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_9262;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

import systems.norvora.server_storage.lib.CraftingEntry;
import systems.norvora.server_storage.lib.StorageOperations;
import systems.norvora.server_storage.lib.Util;

/**
 * Filters, sort orders, the "Amount" lore line, book pages and the craftable recipe scan.
 */
class LibRulesTest {

    @Test
    void filterMatchesIdsIgnoringCaseAndBlankMatchesAll() {
        // Nothing below refers to this Session, so only what building it does matters here.
        new Session();
        // Null, empty and "*" each count as no filter, so any item passes, even one whose id lacks
        // the text.
        for (String all : new String[]{null, "", "*"}) {
            assertTrue(StorageOperations.filterItem(class_1802.field_8831, all));
        }
        // An upper-case filter still matches, so case is ignored; the next item fails because its
        // id does not contain the text.
        assertTrue(StorageOperations.filterItem(class_1802.field_20412, "STONE"));
        assertFalse(StorageOperations.filterItem(class_1802.field_8831, "stone"));
        // filterStack applies the same test to a whole stack and gives back an empty stack when
        // the test fails.
        assertTrue(StorageOperations.filterStack(new class_1799(class_1802.field_8831), "stone").method_7960());
    }

    @Test
    void mapsSortByNameOrByCount() {
        new Session();
        Map<class_1799, Integer> map = new HashMap<>(Map.of(new class_1799(class_1802.field_20391), 5,
                new class_1799(class_1802.field_8831), 50, new class_1799(class_1802.field_20412), 5));
        // true orders by item id (cobblestone, dirt, stone), and a null filter keeps all three.
        assertEquals(List.of("minecraft:cobblestone", "minecraft:dirt", "minecraft:stone"),
                StorageOperations.sortAndFilterMap(map, true, null).keySet().stream().map(stack -> stack.method_7909().toString()).toList());
        // false orders by count, highest first: the stack counted 50 leads, and the assertion also
        // fixes the two counted 5 as cobblestone then stone.
        assertEquals(List.of("minecraft:dirt", "minecraft:cobblestone", "minecraft:stone"),
                StorageOperations.sortAndFilterMap(map, false, "").keySet().stream().map(stack -> stack.method_7909().toString()).toList());
    }

    @Test
    void amountLoreIsAddedAndRemoved() {
        new Session();
        class_1799 stone = new class_1799(class_1802.field_20391, 64);
        // The amount shown comes from the argument, 100, not from the stack's own count of 64.
        class_1799 shown = Util.addCountToLore(100, stone);
        assertEquals("Amount: 100", shown.method_57824(class_9334.field_49632).comp_2400().get(0).getString());
        // Removing the line gives back a stack equal to the original, so the lore line is the only
        // change.
        assertTrue(class_1799.method_31577(stone, Util.removeCountFromLore(shown)));
        // An amount of zero returns the very same object, with no line added.
        assertSame(stone, Util.addCountToLore(0, stone));
    }

    @Test
    void bookPagesHoldAtMost14LinesOf21Characters() {
        // Each repeat of "minecraft:oak_planks " is 21 characters, one full line, so 30 repeats
        // make 30 lines, split 14, 14 and 2 across pages.
        List<class_9262<class_2561>> pages = Util.stringToBookContent("minecraft:oak_planks ".repeat(30));
        assertEquals(List.of(14, 14, 2), pages.stream().map(page -> page.comp_2425().getString().split("\n").length).toList());
        assertTrue(pages.stream().flatMap(page -> List.of(page.comp_2425().getString().split("\n")).stream()).allMatch(line -> line.length() <= 21));
    }

    @Test
    void recipesWhoseSmallestCountIsOneAreLeftOut() {
        Session session = new Session();
        class_1277 inventory = new class_1277(2);
        inventory.method_5447(0, new class_1799(class_1802.field_8583, 1));
        // With only one unit in the inventory, no recipe is listed.
        assertTrue(Util.getCraftableRecipes(inventory, session.server.server).isEmpty());
        inventory.method_5447(0, new class_1799(class_1802.field_8583, 2));
        List<CraftingEntry> entries = Util.getCraftableRecipes(inventory, session.server.server);
        // With two units, the first entry prints as 2 oak planks, the same count as the units
        // held.
        assertEquals("2 minecraft:oak_planks", entries.get(0).itemStack.toString());
    }
}
