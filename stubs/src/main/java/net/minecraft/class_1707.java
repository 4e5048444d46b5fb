package net.minecraft;

/**
 * Stand-in for Minecraft's GenericContainerScreenHandler: a container's rows of slots above the
 * player's inventory; a shift-click moves a stack between the two.
 */
public class class_1707 extends class_1703 {
    private final class_1263 inventory;

    public class_1707(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(type, syncId);
        // Neither checks the inventory size nor calls its onOpen, and closing never calls onClose,
        // unlike Minecraft.
        this.inventory = inventory;
        for (int i = 0; i < rows * 9; i++) {
            method_7621(new class_1735(inventory, i, 0, 0));
        }
        for (int i = 0; i < 36; i++) {
            method_7621(new class_1735(playerInventory, (i + 9) % 36, 0, 0));
        }
    }

    public static class_1707 method_19245(int syncId, class_1661 playerInventory, class_1263 inventory) {
        return new class_1707(class_3917.field_18664, syncId, playerInventory, inventory, 3);
    }

    public boolean method_7597(class_1657 player) {
        return inventory.method_5443(player);
    }

    public class_1799 method_7601(class_1657 player, int slot) {
        class_1799 stack = field_7761.get(slot).method_7677();
        class_1799 moved = stack.method_7972();
        int containerSlots = field_7761.size() - 36;
        if (stack.method_7960() || !(slot < containerSlots ? method_7616(stack, containerSlots, field_7761.size(), true)
                : method_7616(stack, 0, containerSlots, false))) {
            return class_1799.field_8037;
        }
        field_7761.get(slot).method_7668();
        return moved;
    }
}
