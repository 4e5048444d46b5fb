package eu.pb4.sgui.api.elements;

import net.minecraft.class_1799;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for sgui's GuiElement.
 */
public record GuiElement(class_1799 getItemStack, @Nullable ClickCallback getGuiCallback) implements GuiElementInterface {
}
