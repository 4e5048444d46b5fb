package eu.pb4.sgui.api.elements;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_9334;

/**
 * Stand-in for sgui's GuiElementBuilder. Tooltip flags and skull textures only change how a
 * client draws the stack, so the stand-in keeps the stack as it is for them.
 */
public class GuiElementBuilder {
    private final class_1799 stack;
    private GuiElementInterface.ClickCallback callback;

    public GuiElementBuilder(class_1792 item) {
        this(new class_1799(item));
    }

    public GuiElementBuilder(class_1799 stack) {
        this.stack = stack.method_7972();
    }

    public GuiElementBuilder setName(class_2561 name) {
        stack.method_57379(class_9334.field_49631, name);
        return this;
    }

    public GuiElementBuilder hideDefaultTooltip() {
        return this;
    }

    public GuiElementBuilder noDefaults() {
        return this;
    }

    public GuiElementBuilder setSkullOwner(String texture) {
        return this;
    }

    public GuiElementBuilder setCallback(GuiElementInterface.ClickCallback callback) {
        this.callback = callback;
        return this;
    }

    public GuiElementBuilder setCallback(GuiElementInterface.ItemClickCallback callback) {
        this.callback = callback;
        return this;
    }

    public GuiElementInterface build() {
        return new GuiElement(stack.method_7972(), callback);
    }
}
