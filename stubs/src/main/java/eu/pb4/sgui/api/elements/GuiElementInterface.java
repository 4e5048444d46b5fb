package eu.pb4.sgui.api.elements;

import eu.pb4.sgui.api.ClickType;
import eu.pb4.sgui.api.gui.SlotGuiInterface;

import net.minecraft.class_1713;
import net.minecraft.class_1799;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for sgui's GuiElementInterface: a stack shown in a screen slot and what a click does.
 */
public interface GuiElementInterface {
    class_1799 getItemStack();

    @Nullable
    ClickCallback getGuiCallback();

    @FunctionalInterface
    interface ClickCallback {
        void click(int index, ClickType type, class_1713 action, SlotGuiInterface gui);
    }

    @FunctionalInterface
    interface ItemClickCallback extends ClickCallback {
        void click(int index, ClickType type, class_1713 action);

        default void click(int index, ClickType type, class_1713 action, SlotGuiInterface gui) {
            click(index, type, action);
        }
    }
}
