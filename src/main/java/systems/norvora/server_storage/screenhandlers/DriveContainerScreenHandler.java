/*
 * Builds the container menu for a drive container block entity and keeps that block entity's drive
 * index current while players move items through it. The constructor adds the container slots
 * first, then the player's main inventory and hotbar, so every slot index below the container size
 * belongs to the block entity. Shift-clicks and closing the menu both re-index the drives, and
 * closing also re-indexes the whole network.
 */
package systems.norvora.server_storage.screenhandlers;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3917;

import systems.norvora.server_storage.blockentities.HardDriveContainerBlockEntity;

public class DriveContainerScreenHandler extends class_1703 {
    private final class_1263 inventory;
    private final HardDriveContainerBlockEntity blockEntity;

    public DriveContainerScreenHandler(int syncId, class_1661 playerInventory, HardDriveContainerBlockEntity blockEntity) {
        super(class_3917.field_17337, syncId);
        this.blockEntity = blockEntity;
        // The size passed here must match the container slots added below.
        method_17359(blockEntity, HardDriveContainerBlockEntity.INVENTORY_SIZE);
        this.inventory = blockEntity;
        // Drives are indexed and committed before any slot is added, so the menu opens against the
        // block entity's current drive state.
        blockEntity.indexDrives();
        blockEntity.commitDrives();
        inventory.method_5435(playerInventory.field_7546);
        int j;

        // One row of container slots 18 pixels apart starting at x 44, so slot j = 2 sits at x 80.
        for (j = 0; j < HardDriveContainerBlockEntity.INVENTORY_SIZE; ++j) {
            this.method_7621(new class_1735(this.inventory, j, 44 + j * 18, 20));
        }

        // Player main inventory indices 9 to 35 in three rows. Row 1, column 2 maps to index 2 + 9
        // + 9 = 20 at x 44, y 69.
        for (j = 0; j < 3; ++j) {
            for (int k = 0; k < 9; ++k) {
                this.method_7621(new class_1735(playerInventory, k + j * 9 + 9, 8 + k * 18, j * 18 + 51));
            }
        }

        // Hotbar indices 0 to 8 are added last, in a row below the main inventory at y 109.
        for (j = 0; j < 9; ++j) {
            this.method_7621(new class_1735(playerInventory, j, 8 + j * 18, 109));
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return this.inventory.method_5443(player);
    }

    /**
     * The drives are re-indexed after every shift-click, whether or not anything moved.
     */
    public class_1799 method_7601(class_1657 player, int slot) {
        class_1799 movedStack = quickMoveHelper(player, slot);
        blockEntity.indexDrives();
        return movedStack;
    }

    /**
     * A stack from a container slot is merged into the player slots, searched from the end. A
     * stack from a player slot is merged into the container slots, searched from the start.
     * Returns an empty stack when the merge fails or the count is unchanged, and otherwise a copy
     * of the stack as it was before the move.
     */
    public class_1799 quickMoveHelper(class_1657 player, int slot) {
        class_1799 originalStack = class_1799.field_8037;
        class_1735 clickedSlot = this.field_7761.get(slot);
        if (clickedSlot.method_7681()) {
            class_1799 slotStack = clickedSlot.method_7677();
            originalStack = slotStack.method_7972();
            if (slot < this.inventory.method_5439()) {
                if (!this.method_7616(slotStack, this.inventory.method_5439(), this.field_7761.size(), true)) {
                    return class_1799.field_8037;
                }
            } else if (!this.method_7616(slotStack, 0, this.inventory.method_5439(), false)) {
                return class_1799.field_8037;
            }

            if (slotStack.method_7960()) {
                clickedSlot.method_53512(class_1799.field_8037);
            } else {
                clickedSlot.method_7668();
            }

            // An unchanged count means no item moved, so the move reports empty and the take
            // callback on the slot is not run.
            if (slotStack.method_7947() == originalStack.method_7947()) {
                return class_1799.field_8037;
            }

            clickedSlot.method_7667(player, slotStack);
        }

        return originalStack;
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        inventory.method_5432(player);
        blockEntity.indexDrives();

        // After this block entity's own drives, the whole network is re-indexed.
        blockEntity.network.reindexNetwork();
    }

}
