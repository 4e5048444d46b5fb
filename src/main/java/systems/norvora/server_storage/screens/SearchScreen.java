/*
 * Replaces a parent screen with an anvil text input and passes the typed text back when the input
 * closes. onClose reopens the parent and sends the query to a storage screen's search. For a
 * settings screen whose block entity is an inventory interface, the query goes to that block
 * entity's search instead. Any other parent ignores the query.
 */
package systems.norvora.server_storage.screens;

import eu.pb4.sgui.api.gui.AnvilInputGui;
import eu.pb4.sgui.api.gui.SimpleGui;

import systems.norvora.server_storage.blockentities.InventoryInterfaceBlockEntity;

public class SearchScreen extends AnvilInputGui {
    private final SimpleGui parentScreen;

    public SearchScreen(SimpleGui parentScreen, String defaultText) {
        // The player inventory lock is copied from the parent screen.
        super(parentScreen.getPlayer(), parentScreen.getLockPlayerInventory());
        this.parentScreen = parentScreen;
        parentScreen.close();
        this.setDefaultInputValue(defaultText);
    }

    @Override
    public void onClose() {
        super.onClose();
        parentScreen.open();

        var query = this.getInput();

        if (parentScreen instanceof StorageScreen storageScreen) {
            storageScreen.doSearch(query);
        } else if (parentScreen instanceof SettingsScreen settingsScreen
                && settingsScreen.blockEntity instanceof InventoryInterfaceBlockEntity inventoryInterfaceBlockEntity) {
            inventoryInterfaceBlockEntity.doSearch(query);
        }
    }
}
