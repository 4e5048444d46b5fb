/*
 * Subclasses give a page count and an element for each absolute index. updateDisplay clamps the
 * page, fills slots 0 to 53 with elements page*54 to page*54+53, then fills slots 54 to 62 with
 * the navigation row. The page buttons step the page and call updateDisplay again, which is the
 * only place the page is brought back into range.
 */
package systems.norvora.server_storage.lib;

import eu.pb4.sgui.api.elements.GuiElementBuilder;
import eu.pb4.sgui.api.elements.GuiElementInterface;
import eu.pb4.sgui.api.gui.SimpleGui;

import net.minecraft.class_124;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3917;

import org.jetbrains.annotations.Nullable;

/**
 * A chest screen showing 54 elements a page, with a navigation row below them in the player's
 * inventory slots: previous page, search, sorting, store all, crafting, refresh, settings and next
 * page. Screens fill in the hooks they use; the others show a filler.
 */
public abstract class PagedGui extends SimpleGui {
    public static final int PAGE_SIZE = 54;
    protected int page = 0;
    @Nullable
    private final Runnable closeCallback;

    public PagedGui(class_3222 player, @Nullable Runnable closeCallback) {
        // The true flag lets the screen use the player's inventory slots as well, which the
        // navigation row at slots 54 to 62 depends on.
        super(class_3917.field_18667, player, true);
        this.closeCallback = closeCallback;
    }

    /**
     * With zero pages the clamp in updateDisplay still settles on page 0.
     */
    protected abstract int getPageAmount();

    /**
     * Receives an absolute index, page * 54 + slot. Past the end of the list it must still return
     * an element, such as empty(), because show reads it without a null check.
     */
    protected abstract DisplayElement getElement(int id);

    /**
     * Shows the current page, moved back onto the last page if the list has become shorter.
     */
    public void updateDisplay() {
        // Example: with 3 pages and page 5, min(5, 2) gives 2; with 0 pages min gives -1, and max
        // lifts it to 0.
        page = Math.max(0, Math.min(page, getPageAmount() - 1));
        for (int i = 0; i < PAGE_SIZE; i++) {
            show(i, getElement(page * PAGE_SIZE + i));
        }
        // Array order fixes the slots: previous 54, search 55, sorting 56, store all 57, crafting
        // 58, refresh 59, settings 60, a plain filler 61, next 62.
        DisplayElement[] navigation = {pageButton("spectatorMenu.previous_page", -1), search(), sorting(), storeAll(),
                crafting(), refresh(), settings(), DisplayElement.filler(), pageButton("spectatorMenu.next_page", 1)};
        for (int i = 0; i < navigation.length; i++) {
            show(PAGE_SIZE + i, navigation[i]);
        }
    }

    private void show(int slot, DisplayElement element) {
        // A null element clears the slot, so an item left from the previous page does not stay.
        if (element.element() == null) {
            clearSlot(slot);
        } else {
            setSlot(slot, element.element());
        }
    }

    private DisplayElement pageButton(String key, int step) {
        return DisplayElement.of(new GuiElementBuilder(class_1802.field_8575)
                .setName(class_2561.method_43471(key).method_27692(class_124.field_1068))
                .hideDefaultTooltip()
                .noDefaults()
                .setCallback((index, type, action) -> {
                    playClickSound(getPlayer());
                    // There is no bounds check here: previous on page 0 makes -1, which
                    // updateDisplay clamps back to 0.
                    page += step;
                    updateDisplay();
                }));
    }

    protected DisplayElement search() {
        return DisplayElement.filler();
    }

    protected DisplayElement sorting() {
        return DisplayElement.filler();
    }

    protected DisplayElement storeAll() {
        return DisplayElement.filler();
    }

    protected DisplayElement crafting() {
        return DisplayElement.filler();
    }

    protected DisplayElement refresh() {
        return DisplayElement.filler();
    }

    protected DisplayElement settings() {
        return DisplayElement.filler();
    }

    @Override
    public void onClose() {
        if (closeCallback != null) {
            closeCallback.run();
        }
    }

    public static void playClickSound(class_3222 player) {
        player.method_17356(class_3414.method_47908(class_2960.method_60655("minecraft", "ui.button.click")), class_3419.field_15250, 1, 1);
    }

    /**
     * What one slot shows: an element, or nothing.
     */
    public record DisplayElement(@Nullable GuiElementInterface element) {
        private static final DisplayElement EMPTY = new DisplayElement(null);

        public static DisplayElement of(GuiElementBuilder builder) {
            return new DisplayElement(builder.build());
        }

        public static DisplayElement empty() {
            return EMPTY;
        }

        public static DisplayElement filler() {
            // Unlike empty(), the filler is a real element with a blank name, so the slot shows an
            // item instead of being cleared.
            return of(new GuiElementBuilder(class_1802.field_8871).setName(class_2561.method_43470("")).hideDefaultTooltip());
        }
    }
}
