package net.minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Minecraft's ScreenHandler: the slots of an open screen and the stack on the cursor.
 * A click picks up, puts down or swaps (the right button takes half or puts one); a shift-click
 * moves the stack through quickMove until it stops moving.
 */
public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    private class_1799 cursorStack = class_1799.field_8037;

    /**
     * Type and sync id are ignored, whereas Minecraft keeps both.
     */
    protected class_1703(@Nullable class_3917<?> type, int syncId) {
    }

    protected static void method_17359(class_1263 inventory, int expectedSize) {
        if (inventory.method_5439() < expectedSize) {
            throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected " + expectedSize);
        }
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public abstract boolean method_7597(class_1657 player);

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public class_1799 method_34255() {
        return cursorStack;
    }

    public void method_34254(class_1799 stack) {
        this.cursorStack = stack;
    }

    /** The cursor stack goes back to the player's inventory. */
    public void method_7595(class_1657 player) {
        if (!cursorStack.method_7960()) {
            player.method_31548().method_7394(cursorStack);
            if (!cursorStack.method_7960()) {
                player.method_37908().drops.add(cursorStack);
            }
            cursorStack = class_1799.field_8037;
        }
    }

    /**
     * Only pickup and quick move exist here, and a slot that refuses the cursor stack does
     * nothing, whereas Minecraft also handles swaps, throws, clones, drags, double-clicks and
     * clicks outside the screen.
     */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        class_1735 slot = field_7761.get(slotIndex);
        if (actionType == class_1713.field_7794) {
            for (class_1799 moved = method_7601(player, slotIndex); !moved.method_7960() && class_1799.method_7984(slot.method_7677(), moved);
                 moved = method_7601(player, slotIndex)) {
            }
            return;
        }
        class_1799 slotStack = slot.method_7677();
        if (cursorStack.method_7960()) {
            if (!slotStack.method_7960()) {
                cursorStack = slot.method_7671(button == 0 ? slotStack.method_7947() : (slotStack.method_7947() + 1) / 2);
                slot.method_7667(player, cursorStack);
            }
        } else if (slot.method_7680(cursorStack)) {
            if (slotStack.method_7960() || class_1799.method_31577(slotStack, cursorStack)) {
                int moved = Math.min(button == 0 ? cursorStack.method_7947() : 1, slot.method_7676(cursorStack) - slotStack.method_7947());
                if (slotStack.method_7960()) {
                    slot.method_53512(cursorStack.method_7971(moved));
                } else {
                    slotStack.method_7933(moved);
                    cursorStack.method_7934(moved);
                    slot.method_7668();
                }
            } else if (cursorStack.method_7947() <= slot.method_7676(cursorStack)) {
                slot.method_53512(cursorStack);
                cursorStack = slotStack;
            }
        }
    }

    /** Merges into stacks of the same kind first, then fills empty slots; true if anything moved. */
    protected boolean method_7616(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        int before = stack.method_7947();
        // The empty-slot pass goes on filling further slots while the stack lasts, whereas
        // Minecraft's stops after the first empty slot it fills.
        for (int pass = 0; pass < 2; pass++) {
            for (int n = 0; n < endIndex - startIndex && !stack.method_7960(); n++) {
                class_1735 slot = field_7761.get(fromLast ? endIndex - 1 - n : startIndex + n);
                class_1799 slotStack = slot.method_7677();
                if (pass == 0 ? !slotStack.method_7960() && class_1799.method_31577(slotStack, stack) : slotStack.method_7960() && slot.method_7680(stack)) {
                    int moved = Math.min(stack.method_7947(), slot.method_7676(stack) - slotStack.method_7947());
                    if (moved > 0) {
                        if (slotStack.method_7960()) {
                            slot.method_53512(stack.method_7971(moved));
                        } else {
                            slotStack.method_7933(moved);
                            stack.method_7934(moved);
                            slot.method_7668();
                        }
                    }
                }
            }
        }
        return stack.method_7947() < before;
    }
}
