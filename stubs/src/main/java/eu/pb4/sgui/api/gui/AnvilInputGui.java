package eu.pb4.sgui.api.gui;

import net.minecraft.class_3222;
import net.minecraft.class_3917;

/**
 * Stand-in for sgui's AnvilInputGui: an anvil screen whose rename field is the input.
 */
public class AnvilInputGui extends SimpleGui {
    private String input = "";

    public AnvilInputGui(class_3222 player, boolean manipulatePlayerSlots) {
        super(class_3917.field_17329, player, manipulatePlayerSlots);
    }

    public void setDefaultInputValue(String input) {
        this.input = input;
    }

    public String getInput() {
        return input;
    }

    /** What a client's rename packet does: the player typed this into the field. */
    public void input(String input) {
        this.input = input;
    }
}
