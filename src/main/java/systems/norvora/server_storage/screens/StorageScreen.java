/*
 * Shows the contents of a storage network, reached through the block entity at a given position,
 * as a paged GUI whose title reports drive slot usage. Each entry is one key of the network's
 * filtered stack map, displayed at most one stack high with the true count written into its lore.
 * Clicking an entry with an empty cursor moves items from the network into the player inventory,
 * while a loaded cursor, shift-right-click or the store-all button pushes items into the network.
 * The block entity holds the shared page, search string and sort mode, and tracks open screens in
 * openStorageScreens, so changes made here reach other terminals through refreshTerminals.
 */
package systems.norvora.server_storage.screens;

import eu.pb4.sgui.api.ClickType;
import eu.pb4.sgui.api.elements.GuiElementBuilder;
import eu.pb4.sgui.api.elements.GuiElementInterface;

import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

import systems.norvora.server_storage.blockentities.StorageInterfaceBlockEntity;
import systems.norvora.server_storage.lib.PagedGui;
import systems.norvora.server_storage.lib.StorageOperations;
import systems.norvora.server_storage.lib.Util;

public class StorageScreen extends PagedGui {
    private final class_3222 player;
    public final StorageInterfaceBlockEntity blockEntity;

    public StorageScreen(
          class_3222 player,
          class_2338 pos,
          @Nullable Runnable closeCallback
    ) {
        super(player, closeCallback);
        this.player = player;
        // Leaves the player's own inventory slots usable while this screen is open.
        setLockPlayerInventory(false);
        var world = player.method_37908();
        //noinspection ConstantConditions
        blockEntity = (StorageInterfaceBlockEntity) world.method_8321(pos);
        assert blockEntity != null;
    }

    @Override
    public boolean open() {
        // Resumes on the page that onClose last saved into the block entity.
        this.page = blockEntity.page;
        // Registered so the block entity can reach this screen; onClose removes it again.
        blockEntity.openStorageScreens.add(this);
        blockEntity.updateDisplays();
        return super.open();
    }

    @Override
    public void updateDisplay() {
        // Drives are reindexed first so the counts in the title match the drives currently on the
        // network.
        blockEntity.reindexDrives();
        // With 10 used, 64 total, 54 free, 3 containers and 2 drives the title reads
        // "10u/64t(54f)[3c][2d]".
        String title = blockEntity.network.driveUsedSlots + "u/" + blockEntity.network.driveTotalSlots + "t("
              + blockEntity.network.driveFreeSlots + "f)[" + blockEntity.network.driveContainerCount + "c]["
              + blockEntity.network.drivesCount + "d]";
        setTitle(class_2561.method_30163(title));
        super.updateDisplay();
    }

    @Override
    protected int getPageAmount() {
        // Rounds up so a partly filled last page still counts, and an empty map gives 0 pages.
        return Math.ceilDivExact(blockEntity.network.filteredItemStackMap.size(), PAGE_SIZE);
    }

    @Override
    protected PagedGui.DisplayElement getElement(int id) {
        // id is an absolute index across all pages, so ids past the end of the map render as empty
        // slots.
        if (blockEntity.network.filteredItemStackMap.size() > id) {
            // The key set is copied to an array on every call, so entry order follows the map's
            // own iteration order.
            var itemStackKey = (class_1799) blockEntity.network.filteredItemStackMap.keySet().toArray()[id];
            // Works on a copy so changing its count does not alter the key stored in the map.
            var aestheticStack = itemStackKey.method_7972();
            int count = blockEntity.network.filteredItemStackMap.get(itemStackKey);
            // A count of 200 with a max stack size of 64 shows 64 items, while the lore still
            // reports 200.
            aestheticStack.method_7939(Math.min(aestheticStack.method_7914(), count)); // cap count at max stack size
            class_1799 newStack = Util.addCountToLore(count, aestheticStack);
            GuiElementBuilder guiElement = new GuiElementBuilder(newStack);
            return PagedGui.DisplayElement.of(guiElement);
        } else {
            return PagedGui.DisplayElement.empty();
        }
    }

    @Override
    public boolean onClick(int index, ClickType type, class_1713 action, GuiElementInterface element) {
        var clickedElement = this.getSlot(index);
        class_1799 cursorStack = getPlayer().field_7512.method_34255();
        // Extraction only runs on an occupied slot with an empty cursor; a loaded cursor goes to
        // the deposit branch instead.
        if (clickedElement != null && cursorStack.method_7960()) {
            var clickedItem = clickedElement.getItemStack();
            // Lore is stripped to get back the plain item, and the network's matching stack is
            // what gets its count changed below.
            var noLoreStack = Util.removeCountFromLore(clickedItem);
            noLoreStack = blockEntity.network.findSimilarStack(noLoreStack);
            // If this is a right click without shift, only pick up half
            if (type.isRight) {
                if (!type.shift) {
                    // A stored count of 200 becomes min(64, 100) = 64, and a count of 1 becomes 0.
                    noLoreStack.method_7939(Math.min(noLoreStack.method_7914(), noLoreStack.method_7947() / 2)); // half stack
                } else {
                    // SHIFT_RIGHT click! Try to find similar items in inventory and guess you'll want to match them up.
                    for (int i = 0; i < player.method_31548().field_7547.size(); i++) {
                        class_1799 stack = player.method_31548().field_7547.get(i);
                        // Every main inventory stack that matches the clicked item is pushed into
                        // the network, instead of taking items out.
                        if (class_1799.method_31577(stack, noLoreStack)) {
                            // matched item, try to insert it to the network
                            this.insertItem(stack, 0, getVirtualSize(), false);
                        }
                    }
                }
            } else if (type.isLeft) {
                if (noLoreStack.method_7947() > noLoreStack.method_7914()) {
                    // Shift-left keeps the full stored count, so the player may receive more than
                    // one stack, limited only by insertCount.
                    if (!type.shift) {
                        noLoreStack.method_7939(noLoreStack.method_7914()); // if it's above the max stack size and you haven't SHIFTED, take only max stack size
                    }
                }
            }
            // Shift-right has already deposited items above, so extraction runs for every other
            // click.
            if (!type.isRight || !type.shift) {
                class_1661 playerInventory = player.method_31548();
                // insertCount limits the transfer to what the player inventory can take.
                int insertCount = StorageOperations.canInsertItemIntoInventory(playerInventory, noLoreStack);
                var insertingStack = noLoreStack.method_7972();
                insertingStack.method_7939(insertCount);

                blockEntity.refreshTerminals();
                // canRemove is checked against the full network stack, while only insertCount
                // items are actually moved.
                if (
                      blockEntity.network.canRemove(noLoreStack) && insertCount > 0
                ) {
                    // The inventory gets a copy, so whatever that call does to the stack it
                    // receives, insertingStack still holds insertCount for removeItemStack.
                    playerInventory.method_7394(insertingStack.method_7972());
                    blockEntity.network.removeItemStack(insertingStack);
                    blockEntity.refreshTerminals();
                }
            }
        } else if (!cursorStack.method_7960()) {
            // If we have something on the cursor, immediately stash what fits of it
            cursorStack.method_7934(cursorStack.method_7947() - blockEntity.network.putItemStackRemainder(cursorStack));
            blockEntity.refreshTerminals();
        }
        return false;
    }

    public void insertItem(class_1799 stack) {
        // Same arithmetic as the cursor deposit: a stack of 32 with a remainder of 0 gives
        // canPutIn 32, which is then removed from the player inventory.
        int canPutIn = stack.method_7947() - blockEntity.network.putItemStackRemainder(stack);
        if (canPutIn > 0) {
            StorageOperations.removeFromInventory(player.method_31548(), stack, canPutIn);
            blockEntity.refreshTerminals();
        } // We could not store any items!
    }

    @Override
    public boolean insertItem(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        blockEntity.refreshTerminals();
        // Stores into the network first, then hands the same stack and range to the base
        // implementation.
        insertItem(stack);
        return super.insertItem(stack, startIndex, endIndex, fromLast);
    }

    @Override
    protected PagedGui.DisplayElement search() {
        var searchString = blockEntity.searchString;
        // A null, empty or "*" search string is shown as having no filter.
        if (searchString == null || searchString.isEmpty() || searchString.equals("*")) {
            searchString = "Filter not set";
        }
        return PagedGui.DisplayElement.of(new GuiElementBuilder(class_1802.field_8575)
              .setName(
                    class_2561.method_43470(searchString)
                          .method_27692(class_124.field_1068)
              )
              .hideDefaultTooltip()
              .noDefaults()
              .setSkullOwner("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYmM4ZWExZjUxZjI1M2ZmNTE0MmNhMTFhZTQ1MTkzYTRhZDhjM2FiNWU5YzZlZWM4YmE3YTRmY2I3YmFjNDAifX19")
              .setCallback((index, type, action) -> {
                  this.playClickSound(this.getPlayer());
                  // Right click clears the filter; left click opens a SearchScreen that starts
                  // with empty text.
                  if (type.isRight) {
                      doSearch("");
                  } else if (type.isLeft) {
                      SearchScreen searchScreen = new SearchScreen(this, "");
                      searchScreen.open();
                  }
              })
        );
    }

    @Override
    protected PagedGui.DisplayElement settings() {
        // A new SettingsScreen is built each time the element is requested, and only its item is
        // used.
        SettingsScreen settingsScreen = new SettingsScreen(this);
        return settingsScreen.getItem();
    }

    @Override
    protected PagedGui.DisplayElement sorting() {
        return PagedGui.DisplayElement.of(new GuiElementBuilder(class_1802.field_8575)
              .setName(
                    class_2561.method_43471(blockEntity.sortAlphabetically ? "A->Z" : "9->1")
                          .method_27692(class_124.field_1068)
              )
              .hideDefaultTooltip()
              .noDefaults()
              .setSkullOwner(blockEntity.sortAlphabetically
                                   ? "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNGU0MTc0ODEyMTYyNmYyMmFlMTZhNGM2NjRjNzMwMWE5ZjhlYTU5MWJmNGQyOTg4ODk1NzY4MmE5ZmRhZiJ9fX0="
                                   : "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvY2E1MTZmYmFlMTYwNThmMjUxYWVmOWE2OGQzMDc4NTQ5ZjQ4ZjZkNWI2ODNmMTljZjVhMTc0NTIxN2Q3MmNjIn19fQ==")
              .setCallback((index, type, action) -> {
                  // The sort flag lives on the block entity, so flipping it here changes the order
                  // in every terminal, which refreshTerminals then redraws.
                  blockEntity.sortAlphabetically = !blockEntity.sortAlphabetically;
                  this.playClickSound(this.getPlayer());
                  blockEntity.refreshTerminals();
              })
        );
    }

    @Override
    protected PagedGui.DisplayElement storeAll() {
        return PagedGui.DisplayElement.of(new GuiElementBuilder(class_1802.field_8575)
              .setName(
                    class_2561.method_43471("gui.all")
                          .method_27692(class_124.field_1068)
              )
              .hideDefaultTooltip()
              .noDefaults()
              .setSkullOwner("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMWFkNmM4MWY4OTlhNzg1ZWNmMjZiZTFkYzQ4ZWFlMmJjZmU3NzdhODYyMzkwZjU3ODVlOTViZDgzYmQxNGQifX19")
              .setCallback((index, type, action) -> {
                  this.playClickSound(player);
                  // Sends each main inventory stack through the same insertItem path as
                  // shift-right-click, one stack at a time.
                  for (int i = 0; i < player.method_31548().field_7547.size(); i++) {
                      class_1799 stack = player.method_31548().field_7547.get(i);
                      this.insertItem(stack, 0, getVirtualSize(), false);
                  }
              })
        );
    }

    @Override
    protected PagedGui.DisplayElement crafting() {
        return PagedGui.DisplayElement.of(new GuiElementBuilder(class_1802.field_8575)
              .setName(
                    class_2561.method_43471("container.crafting")
                          .method_27692(class_124.field_1068)
              )
              .hideDefaultTooltip()
              .noDefaults()
              .setSkullOwner("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYWQyYzBjZWRmYzMyZTNiZWVlOTU1Y2FiZDY2ZmQ0ZDc2NWVlZGEzYWRjYzg0YmM0NTFjOWZkYmVjZjNjYjdjMiJ9fX0=")
              .setCallback((index, type, action) -> {
                  this.playClickSound(player);
                  // The crafting screen is built from this screen before it is opened.
                  CraftingScreen craftingScreen = new CraftingScreen(this);
                  this.playClickSound(this.getPlayer());
                  craftingScreen.open();
              })
        );
    }

    public void doSearch(String query) {
        blockEntity.searchString = query;
        // Jumps back to the first page, since the newly filtered list may have fewer pages than
        // the current index.
        this.page = 0;
        blockEntity.refreshTerminals();
    }

    @Override
    protected PagedGui.DisplayElement refresh() {
        return PagedGui.DisplayElement.of(new GuiElementBuilder(class_1802.field_8575)
              .setSkullOwner("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZDc1ZDNkYjAzZGMyMWU1NjNiMDM0MTk3ZGE0MzViNzllY2ZlZjRiOGUyZWNkYjczMGUzNzBjMzE2NjI5ZDM2ZiJ9fX0=")
              .setName(class_2561.method_43471("selectServer.refresh")
                             .method_27692(class_124.field_1068)
              )
              .hideDefaultTooltip().noDefaults().setCallback((index, type, action) -> {
                  this.playClickSound(this.player);
                  // Resetting the page and clearing the search string has the same effect as
                  // doSearch("").
                  this.page = 0;
                  blockEntity.searchString = "";
                  blockEntity.refreshTerminals();
              })
        );
    }

    @Override
    public void onClose() {
        // Saves the page into the block entity so the next open resumes there, then deregisters
        // before the base close runs.
        blockEntity.page = page;
        blockEntity.method_5431();
        blockEntity.openStorageScreens.remove(this);
        super.onClose();
    }
}
