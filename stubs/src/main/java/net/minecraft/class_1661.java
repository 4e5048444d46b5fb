package net.minecraft;

/**
 * Stand-in for Minecraft's PlayerInventory: the 36 main slots, 0-8 being the hotbar.
 */
public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_1657 field_7546;
    public int field_7545;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    /**
     * Has no hotbar range check, while Minecraft gives an empty stack for a selected slot outside
     * 0-8.
     */
    public class_1799 method_7391() {
        return field_7547.get(field_7545);
    }

    /** Fills stacks of the same kind first, then empty slots; true when any of the stack went in. */
    public boolean method_7394(class_1799 stack) {
        int before = stack.method_7947();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
                class_1799 slotStack = field_7547.get(i);
                if (pass == 0 ? !slotStack.method_7960() && class_1799.method_31577(slotStack, stack) : slotStack.method_7960()) {
                    int moved = Math.min(stack.method_7947(), method_58350(stack) - slotStack.method_7947());
                    if (slotStack.method_7960()) {
                        field_7547.set(i, stack.method_46651(moved));
                    } else {
                        slotStack.method_7933(moved);
                    }
                    stack.method_7934(moved);
                }
            }
        }
        return stack.method_7947() < before;
    }

    /**
     * Counts only the 36 main slots, whereas Minecraft's also counts the armor slots and the off
     * hand.
     */
    public int method_5439() {
        return field_7547.size();
    }

    public boolean method_5442() {
        return field_7547.stream().allMatch(class_1799::method_7960);
    }

    public class_1799 method_5438(int slot) {
        return field_7547.get(slot);
    }

    public class_1799 method_5434(int slot, int amount) {
        return class_1262.method_5430(field_7547, slot, amount);
    }

    public class_1799 method_5441(int slot) {
        return class_1262.method_5428(field_7547, slot);
    }

    public void method_5447(int slot, class_1799 stack) {
        field_7547.set(slot, stack);
    }

    /**
     * Does nothing here, while Minecraft's bumps a change counter.
     */
    public void method_5431() {
    }

    public boolean method_5443(class_1657 player) {
        return true;
    }

    public void method_5448() {
        field_7547.clear();
    }
}
