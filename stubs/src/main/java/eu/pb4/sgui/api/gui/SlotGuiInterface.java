package eu.pb4.sgui.api.gui;

import eu.pb4.sgui.api.ClickType;
import eu.pb4.sgui.api.elements.GuiElementInterface;

import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for sgui's SlotGuiInterface.
 */
public interface SlotGuiInterface {
    boolean click(int index, ClickType type, class_1713 action);

    default boolean onClick(int index, ClickType type, class_1713 action, @Nullable GuiElementInterface element) {
        return false;
    }

    boolean insertItem(class_1799 stack, int startIndex, int endIndex, boolean fromLast);

    class_3222 getPlayer();
}
