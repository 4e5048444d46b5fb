/*
 * Lists the recipes a player can craft from their own inventory together with the items in the
 * storage network behind a storage interface, and crafts them on click. updateDisplay gathers item
 * counts from both sources, looks up the craftable recipes and rebuilds one button per recipe.
 * Every click crafts once or repeatedly and then rebuilds the list. A craft first claims a stack
 * for each ingredient through findMatchingStack and isUnclaimed, so items claimed for one
 * ingredient are not counted again for the next. It then checks where the output can go, and only
 * then removes the ingredients, taking from the network first and the player inventory second.
 * While open, the screen is registered with the block entity, and closing it returns to the
 * storage screen.
 */
package systems.norvora.server_storage.screens;

import eu.pb4.sgui.api.elements.GuiElementBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_2561;
import net.minecraft.class_3955;
import net.minecraft.class_8786;

import systems.norvora.server_storage.blockentities.StorageInterfaceBlockEntity;
import systems.norvora.server_storage.lib.CraftingEntry;
import systems.norvora.server_storage.lib.PagedGui;
import systems.norvora.server_storage.lib.StorageOperations;
import systems.norvora.server_storage.lib.Util;

public class CraftingScreen extends PagedGui {
    private final StorageScreen storageScreen;
    private ArrayList<CraftingEntry> craftingEntries;
    private final StorageInterfaceBlockEntity blockEntity;
    private ArrayList<DisplayElement> recipesList;

    public CraftingScreen(StorageScreen storageScreen) {
        super(storageScreen.getPlayer(), null);
        this.storageScreen = storageScreen;
        this.blockEntity = storageScreen.blockEntity;
        this.setTitle(class_2561.method_43471("container.crafting"));
        updateDisplay();
    }

    @Override
    public void updateDisplay() {
        // Drives are re-indexed first so the network's item map matches the current drive contents
        // before any counts are read.
        blockEntity.reindexDrives();
        Map<class_1799, Integer> itemStackMap = new HashMap<>();
        StorageOperations.addInventoryToMap(storageScreen.getPlayer().method_31548(), itemStackMap);

        // putAll replaces any equal key already taken from the player inventory instead of adding
        // the two counts together.
        itemStackMap.putAll(blockEntity.network.itemStackMap);

        var items = StorageOperations.sortAndFilterMap(itemStackMap, false, null);
        // The sorted entries are packed into one simple inventory sized to their number, and
        // craftable recipes are found against it using the player's server. requireNonNull throws
        // if the player has no server.
        craftingEntries = Util.getCraftableRecipes(StorageOperations.getSimpleInventory(items.size(), items, false), Objects.requireNonNull(player.method_5682()));
        recipesList = getAvailableRecipes();
        super.updateDisplay();
    }

    private ArrayList<DisplayElement> getAvailableRecipes() {
        ArrayList<DisplayElement> recipes = new ArrayList<>();

        for (CraftingEntry craftingEntry : craftingEntries) {
            var stackWithCount = craftingEntry.itemStack.method_7972();
            // The shown count is capped at the item's maximum stack size, so an entry with 100 and
            // a maximum of 64 shows 64.
            if (stackWithCount.method_7947() > stackWithCount.method_7914()) {
                stackWithCount.method_7939(stackWithCount.method_7914());
            }
            recipes.add(DisplayElement.of(new GuiElementBuilder(stackWithCount)
                    .setCallback((i, clickType, slotActionType) -> {
                        playClickSound(player);
                        class_8786<class_3955> recipeEntry = craftingEntry.recipeEntry;

                        // A left click sends the output to the player's inventory, and a right
                        // click sends it to the network. Holding shift repeats the craft. Other
                        // click types only play the sound and refresh the list.
                        if (clickType.isLeft) {
                            if (clickType.shift) {
                                craftAll(player, recipeEntry, true);
                            } else {
                                craftOne(player, recipeEntry, true);
                            }
                        } else if (clickType.isRight) {
                            if (clickType.shift) {
                                craftAll(player, recipeEntry, false);
                            } else {
                                craftOne(player, recipeEntry, false);
                            }
                        }

                        // The list is rebuilt after each click because counts and the set of
                        // craftable recipes may have changed.
                        updateDisplay();
                    })));
        }

        return recipes;
    }

    /**
     * Single crafts repeat while every ingredient can still be claimed. The loop stops early when
     * craftOne returns true because the output could not be placed.
     */
    private void craftAll(class_1657 player, class_8786<class_3955> recipeEntry, boolean toPlayerInventory) {
        while (canCraft(recipeEntry)) {
            if (craftOne(player, recipeEntry, toPlayerInventory)) {
                return;
            }
        }
    }

    /**
     * Runs the same claiming pass as craftOne but removes and inserts nothing. Every ingredient
     * needs its own stack, so two ingredients that can only match one available item make this
     * fail.
     */
    private boolean canCraft(class_8786<class_3955> recipeEntry) {
        blockEntity.reindexDrives();
        ArrayList<class_1799> claimedStacks = new ArrayList<>();

        for (class_1856 ingredient : recipeEntry.comp_1933().method_8117()) {
            class_1799 stack = findMatchingStack(ingredient, claimedStacks);
            if (stack == null) {
                return false;
            }
            claimedStacks.add(stack);
        }

        return true;
    }

    /**
     * Returns true only when the output has nowhere to go. It returns false both when an
     * ingredient is missing and after a successful craft. Ingredients are removed only after the
     * destination has been checked, so a full destination leaves every item in place.
     */
    private boolean craftOne(class_1657 player, class_8786<class_3955> recipeEntry, boolean toPlayerInventory) {
        ArrayList<class_1799> stacksToRemove = new ArrayList<>();

        // Every ingredient is located before any is removed, so a missing ingredient removes
        // nothing; an item found for one ingredient is not found again for the next.
        for (class_1856 ingredient : recipeEntry.comp_1933().method_8117()) {
            class_1799 stackToRemove = findMatchingStack(ingredient, stacksToRemove);

            if (stackToRemove == null) {
                return false;
            }

            stacksToRemove.add(stackToRemove);
        }

        var outputStack = recipeEntry.comp_1933().method_8110(storageScreen.getPlayer().method_56673()).method_7972();

        if (toPlayerInventory) {
            var playerInventory = player.method_31548();
            var insertStack = outputStack.method_7972();

            // The output is placed only if the inventory can take its whole count. If only 3 of 4
            // items fit, the craft stops and nothing is removed.
            if (StorageOperations.canInsertItemIntoInventory(playerInventory, insertStack)
                    != insertStack.method_7947()) {
                return true;
            }

            stacksToRemove.forEach(this::removeItems);
            playerInventory.method_7394(insertStack);
        } else {
            var insertStack = outputStack.method_7972();

            // Likewise, the network must accept the whole output before any ingredient is removed.
            if (!blockEntity.network.canAddItemStack(insertStack)) {
                return true;
            }

            stacksToRemove.forEach(this::removeItems);
            blockEntity.network.putItemStackRemainder(insertStack);
        }

        return false;
    }

    /**
     * Finds a stack matching the ingredient in the player's inventory or the storage network
     *
     * @param ingredient Ingredient to seek
     * @param claimedStacks Stacks already found for the same craft
     * @return ItemStack if found else null
     */
    private class_1799 findMatchingStack(class_1856 ingredient, ArrayList<class_1799> claimedStacks) {
        // Player inventory slots are searched first, so items the player holds are used before
        // network items.
        class_1661 playerInventory = storageScreen.getPlayer().method_31548();

        for (int i = 0; i < playerInventory.method_5439(); i++) {
            class_1799 playerStack = playerInventory.method_5438(i);
            if (ingredient.method_8093(playerStack)) {
                var stackToRemove = playerStack.method_7972();

                // The copy takes the count of the first ingredient option with the same item, not
                // the full held count. If no option has the same item, the copy keeps the held
                // stack's count.
                for (class_1799 matchingStack : ingredient.method_8105()) {
                    if (matchingStack.method_7909() == stackToRemove.method_7909()) {
                        stackToRemove.method_7939(matchingStack.method_7947());
                        break;
                    }
                }

                if (isUnclaimed(stackToRemove, claimedStacks)) {
                    return stackToRemove;
                }
            }
        }

        // Falls back to the network, trying each listed option that the network reports it can
        // remove.
        for (class_1799 stack : ingredient.method_8105()) {
            if (blockEntity.network.canRemove(stack)) {
                var stackToRemove = stack.method_7972();
                // Whichever option matched, the claimed count is taken from the ingredient's first
                // option.
                stackToRemove.method_7939(ingredient.method_8105()[0].method_7947());
                if (isUnclaimed(stackToRemove, claimedStacks)) {
                    return stackToRemove;
                }
            }
        }

        return null;
    }

    /**
     * Whether the player inventory and the network together hold the stack on top of the claimed
     * stacks like it.
     */
    private boolean isUnclaimed(class_1799 stack, ArrayList<class_1799> claimedStacks) {
        class_1661 playerInventory = storageScreen.getPlayer().method_31548();
        // Starts from the count of the network's similar stack, adds every combinable player stack
        // and subtracts every combinable claimed stack. For example, 3 in the network plus 2 held
        // minus 4 claimed leaves 1, which covers a stack of 1 but not 2.
        int available = blockEntity.network.findSimilarStack(stack).method_7947();
        for (int i = 0; i < playerInventory.method_5439(); i++) {
            if (StorageOperations.canCombine(playerInventory.method_5438(i), stack)) {
                available += playerInventory.method_5438(i).method_7947();
            }
        }
        for (class_1799 claimedStack : claimedStacks) {
            if (StorageOperations.canCombine(claimedStack, stack)) {
                available -= claimedStack.method_7947();
            }
        }
        return available >= stack.method_7947();
    }

    /**
     * Takes as much of the stack as the network gives back and removes the rest from the player
     * inventory.
     */
    private void removeItems(class_1799 stack) {
        class_1799 removedFromStorage = blockEntity.network.removeItemStack(stack);
        class_1799 fromPlayer = stack.method_7972();
        // The remainder is the requested count minus what the network returned: asking for 4 when
        // the network gives 1 leaves 3 for the player.
        fromPlayer.method_7939(stack.method_7947() - removedFromStorage.method_7947());

        if (fromPlayer.method_7947() > 0) {
            class_1263 playerInventory = player.method_31548();
            for (int i = 0; i < playerInventory.method_5439(); i++) {
                // Only the first slot that matches per method_7984 is reduced, by the whole
                // remaining count.
                if (class_1799.method_7984(playerInventory.method_5438(i), fromPlayer)) {
                    playerInventory.method_5434(i, fromPlayer.method_7947());
                    break;
                }
            }
        }
    }


    @Override
    public boolean open() {
        // The page is read from the block entity, so the screen opens on the page the interface
        // holds.
        this.page = blockEntity.page;
        blockEntity.openCraftingScreens.add(this);
        // The screen is registered before updateDisplays runs, so it is refreshed along with the
        // block entity's other screens.
        blockEntity.updateDisplays();
        return super.open();
    }

    @Override
    public void onClose() {
        super.onClose();
        blockEntity.openCraftingScreens.remove(this);
        // Closing always reopens the storage screen that created this one.
        storageScreen.open();
    }

    @Override
    protected int getPageAmount() {
        // Rounds up, so a partial last page still counts as a page, and an empty recipe list gives
        // zero pages.
        return Math.ceilDivExact(this.recipesList.size(), PAGE_SIZE);
    }

    @Override
    protected DisplayElement getElement(int id) {
        // Ids past the end of the list, such as the unused places on a partial last page, get an
        // empty element.
        if (id >= 0 && id < this.recipesList.size()) {
            return this.recipesList.get(id);
        }
        return DisplayElement.empty();
    }
}
