package systems.norvora.server_storage.lib;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3956;
import net.minecraft.class_9262;
import net.minecraft.class_9290;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * Static helpers for book pages, the "Amount" lore line and the craftable-recipe scan used by the
 * storage screens.
 */
public class Util {

    /**
     * From an Inventory list, generates a string with the amount of each item.
     * Each entry is the item followed by its count.
     * Then, it's converted to a list of pages.
     * The number of items per page depends on {@code stringToBookContent()}.
     *
     * @param inventory The inventory to convert to a written book list of pages
     * @return The list of pages
     */
    public static List<class_9262<class_2561>> generateBookContent(class_1263 inventory) {
        // Holds one "item count" entry per non-empty slot. The real pages are built later from the
        // joined text.
        List<String> entries = new ArrayList<>();

        // Generate the entries
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 slotStack = inventory.method_5438(i);

            if (!slotStack.method_7960()) {
                class_1792 item = slotStack.method_7909();
                // The item part is the item's string form, and the same item in two slots gives
                // two entries.
                entries.add(item + " " + slotStack.method_7947());

            }
        }

        // The line separator is whitespace, so stringToBookContent splits on it like any space and
        // reflows the entries into short lines instead of keeping one entry per line.
        return stringToBookContent(String.join(System.lineSeparator(), entries));
    }

    /**
     * Converts a string to the real list of pages.
     *
     * @param string The text to convert to a written book list of pages.
     * @return The list of pages
     */
    public static List<class_9262<class_2561>> stringToBookContent(String string) {
        List<class_9262<class_2561>> pages = new ArrayList<>();

        List<String> lines = new ArrayList<>();
        // An empty input splits into a single empty word, which ends up as one blank page. The
        // result is never an empty list.
        String[] words = string.split("\\s+");
        StringBuilder currentLine = new StringBuilder();

        // Split the string to a list of lines (max 21 characters)
        for (String word : words) {
            // The +1 is the trailing space appended after each word, so a kept line is at most 20
            // characters once trimmed. "minecraft:stone " (16) plus "64" fits because 16 + 2 + 1 =
            // 19.
            if (currentLine.length() + word.length() + 1 <= 21) {
                currentLine.append(word).append(" ");
            } else {
                // A word of 21 or more characters is never broken. It starts a line of its own,
                // and if it comes first an empty line is added before it.
                lines.add(currentLine.toString().trim());
                currentLine = new StringBuilder(word + " ");
            }
        }
        lines.add(currentLine.toString().trim());

        // Build the pages from the lines (max 14 lines / page)
        List<String> pageContent = new ArrayList<>();

        for (int i = 0; i < lines.size(); i++) {
            // Flushes before lines 14, 28 and so on, so 30 lines give pages of 14, 14 and 2.
            if (i % 14 == 0 && i != 0) {
                pages.add(class_9262.method_57137(class_2561.method_43470(String.join("\n", pageContent))));
                pageContent.clear();
            }
            pageContent.add(lines.get(i));
        }

        // Adds the last partial page. lines always has at least one entry, so this always runs.
        if (!pageContent.isEmpty()) {
            pages.add(class_9262.method_57137(class_2561.method_43470(String.join("\n", pageContent))));
        }

        return pages;
    }

    /**
     * Adds the item count to an itemstack lore.
     *
     * @param count The amount of items in the itemstack
     * @param stack The stack to add the lore to
     * @return The itemstack unmodified if the count is not positive, modified otherwise
     */
    public static class_1799 addCountToLore(int count, class_1799 stack) {
        // A non-positive count returns the same instance with no lore change.
        if (count > 0) {
            class_1799 newStack = stack.method_7972();
            class_9290 lore = stack.method_57824(class_9334.field_49632);
            // This text must keep matching "Amount: \d+" in removeCountFromLore. count is positive
            // here, so it is digits only.
            class_2561 countLine = class_2561.method_43470("Amount: " + count).method_10862(class_2583.field_24360.method_10977(class_124.field_1065).method_10978(true));
            class_9290 newLore;

            if (lore == null) {
                List<class_2561> loreList = new ArrayList<>();
                // The count goes first so it sits above any existing lore lines.
                loreList.addFirst(countLine);
                newLore = new class_9290(loreList);
            } else {
                List<class_2561> newLines = new ArrayList<>(lore.comp_2400());
                newLines.addFirst(countLine);
                newLore = new class_9290(newLines);
            }

            newStack.method_57379(class_9334.field_49632, newLore);
            return newStack;
        }
        return stack;
    }

    /**
     * Removes the item count lore from an item, if it exists.
     *
     * @param stack The stack to remove the lore from
     * @return The stack unmodified if the stack doesn't have a lore, a copy without the count lines otherwise
     */
    public static class_1799 removeCountFromLore(class_1799 stack) {

        class_9290 oldLore = stack.method_57824(class_9334.field_49632);

        if (oldLore != null) {
            class_1799 newStack = stack.method_7972();
            // Every line whose plain text is exactly "Amount: " plus digits is dropped, whatever
            // its style and even if addCountToLore did not add it.
            List<class_2561> filteredLines = oldLore.comp_2400().stream()
                    .filter(line -> !line.getString().matches("Amount: \\d+"))
                    .collect(Collectors.toList());

            class_9290 newLore = new class_9290(filteredLines);
            newStack.method_57379(class_9334.field_49632, newLore);

            return newStack;
        }

        return stack;
    }

    /**
     * Checks which crafting recipes can be made from the given inventory, and for each recipe,
     * the smallest count of the matching ingredient stacks.
     *
     * @param inventory The inventory of the player / all the chests
     * @param server    The server of the world of the player
     * @return the list of craftable entries, one per output item
     */
    public static ArrayList<CraftingEntry> getCraftableRecipes(class_1263 inventory, MinecraftServer server) {

        // Get all the recipes of the server
        var recipeManager = server.method_3772();
        var allRecipes = recipeManager.method_30027(class_3956.field_17545);

        // Container for the final recipes
        ArrayList<CraftingEntry> craftingEntries = new ArrayList<>();

        for (var recipe : allRecipes) {

            // -1 means no ingredient stack has been matched yet for this recipe.
            int maxAmount = -1;
            boolean canMake = true;

            // Go through the recipe to check if we have the items or if we can't
            for (class_1856 ingredient : recipe.comp_1933().method_8117()) {
                // Any one stack the ingredient lists will do. The loop stops at the first empty
                // stack, and an ingredient that lists none needs nothing.
                boolean foundUsableStack = true;
                for (class_1799 stack : ingredient.method_8105()) {

                    // Stop at an empty stack
                    if (stack.method_7960()) break;

                    foundUsableStack = false;
                    for (int i = 0; i < inventory.method_5439(); i++) {
                        // Only the item is compared, and only the first matching slot counts
                        // toward maxAmount.
                        if (inventory.method_5438(i).method_7909().equals(stack.method_7909())) {

                            // Determines the crafting stack size
                            if (maxAmount == -1) {
                                maxAmount = inventory.method_5438(i).method_7947();
                            } else {
                                // maxAmount ends as the smallest matched slot count, so 10 planks
                                // and 3 sticks give 3.
                                maxAmount = Math.min(maxAmount, inventory.method_5438(i).method_7947());
                            }

                            foundUsableStack = true;
                            break;
                        }
                    }

                    if (foundUsableStack) break;
                }

                // If an ingredient is missing, then we cannot craft
                if (!foundUsableStack) {
                    canMake = false;
                    break;
                }
            }

            // A recipe whose smallest count is 1 is left out. So is one that matched nothing,
            // since its maxAmount stays -1.
            if (maxAmount > 1 && canMake) {
                class_1792 outputItem = recipe.comp_1933().method_8110(server.method_30611()).method_7909();
                // The entry count is maxAmount, not the recipe's output count.
                CraftingEntry entry = new CraftingEntry(new class_1799(outputItem, maxAmount), recipe);

                // Keep only one entry per output item, replacing it when this recipe gives a higher amount
                boolean needToAdd = true;
                for (int i = 0; i < craftingEntries.size(); i++) {
                    CraftingEntry existingEntry = craftingEntries.get(i);
                    if (existingEntry.itemStack.method_7909().equals(outputItem)) {
                        needToAdd = false;
                        // On a tie the earlier recipe stays. Once an entry for the item exists, no
                        // second one is added.
                        if (maxAmount > existingEntry.itemStack.method_7947()) {
                            craftingEntries.set(i, entry);
                            break;
                        }

                    }
                }

                if (needToAdd) craftingEntries.add(entry);
            }

        }

        return craftingEntries;
    }

}
