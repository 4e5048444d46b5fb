/*
 * Shows a paged list of setting buttons for a block entity. The constructor starts with an empty
 * list, and callers fill it through addSetting. Closing returns to the parent screen when one was
 * given. An inventory interface block entity keeps a list of its open settings screens, and the
 * constructor, open and onClose keep that list in step. getItem gives other screens a button that
 * opens this one, or a filler when no settings exist.
 */
package systems.norvora.server_storage.screens;

import eu.pb4.sgui.api.elements.GuiElementBuilder;
import eu.pb4.sgui.api.gui.SimpleGui;

import java.util.ArrayList;

import net.minecraft.class_124;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

import systems.norvora.server_storage.blockentities.InventoryInterfaceBlockEntity;
import systems.norvora.server_storage.lib.PagedGui;

@SuppressWarnings("unused")
public class SettingsScreen extends PagedGui {
    private final SimpleGui parentScreen;
    private ArrayList<DisplayElement> settingsList;
    public final class_2586 blockEntity;

    public SettingsScreen(@Nullable SimpleGui parentScreen, class_3222 player, class_2586 blockEntity) {
        super(player, null);
        this.parentScreen = parentScreen;
        this.blockEntity = blockEntity;
        // The list must exist before updateDisplay runs, because the page count and elements read
        // it.
        this.clearSettings();
        this.setTitle(class_2561.method_43471("mco.configure.world.buttons.settings"));

        // Only inventory interfaces track open settings screens. The screen is removed from that
        // tracking again in onClose, and tracked again when it is reopened.
        if (blockEntity instanceof InventoryInterfaceBlockEntity inventoryInterfaceBlockEntity) {
            inventoryInterfaceBlockEntity.openSettingsScreens.add(this);
        }

        this.updateDisplay();
    }

    public SettingsScreen(StorageScreen parentScreen) {
        // The player and block entity are taken from the storage screen, and closing returns to
        // it.
        this(parentScreen, parentScreen.getPlayer(), parentScreen.blockEntity);
    }

    public SettingsScreen(SimpleGui parentScreen, class_2586 blockEntity) {
        this(parentScreen, parentScreen.getPlayer(), blockEntity);
    }

    public SettingsScreen(class_3222 player, class_2586 blockEntity) {
        // With no parent, closing this screen opens no other screen.
        this(null, player, blockEntity);
    }

    public void addSetting(DisplayElement setting) {
        this.settingsList.add(setting);
    }

    @Override
    public boolean open() {
        if (blockEntity instanceof InventoryInterfaceBlockEntity inventoryInterfaceBlockEntity
                && !inventoryInterfaceBlockEntity.openSettingsScreens.contains(this)) {
            inventoryInterfaceBlockEntity.openSettingsScreens.add(this);
        }
        return super.open();
    }

    @Override
    public void onClose() {
        super.onClose();
        if (parentScreen != null) {
            parentScreen.open();
        }

        if (blockEntity instanceof InventoryInterfaceBlockEntity inventoryInterfaceBlockEntity) {
            inventoryInterfaceBlockEntity.openSettingsScreens.remove(this);
        }
    }

    @Override
    protected int getPageAmount() {
        // Rounds up, so a partial last page still counts, and no settings gives zero pages.
        return Math.ceilDivExact(this.settingsList.size(), PAGE_SIZE);
    }

    @Override
    protected DisplayElement getElement(int id) {
        if (id >= 0 && id < this.settingsList.size()) {
            return this.settingsList.get(id);
        }
        return DisplayElement.empty();
    }

    public DisplayElement getItem() {
        // With no settings there is nothing to open, so a plain filler is shown instead of a
        // button.
        if (this.settingsList.isEmpty()) {
            return DisplayElement.filler();
        } else {
            return DisplayElement.of(new GuiElementBuilder(class_1802.field_8575)
                    .setName(class_2561.method_43471("mco.configure.world.settings.title")
                            .method_27692(class_124.field_1068))
                    .hideDefaultTooltip()
                    .noDefaults()
                    .setSkullOwner("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTRkNDliYWU5NWM3OTBjM2IxZmY1YjJmMDEwNTJhNzE0ZDYxODU0ODFkNWIxYzg1OTMwYjNmOTlkMjMyMTY3NCJ9fX0=")
                    .setCallback((index, type, action) -> {
                        playClickSound(getPlayer());
                        // Reopening goes through open, which registers the screen again with an
                        // inventory interface.
                        this.open();
                    }));
        }
    }

    /**
     * Discards every added setting by replacing the list, so getItem returns a filler until
     * settings are added again.
     */
    public void clearSettings() {
        this.settingsList = new ArrayList<>();
    }
}
