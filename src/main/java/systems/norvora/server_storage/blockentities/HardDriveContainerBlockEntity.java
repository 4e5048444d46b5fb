/*
 * Holds up to five stacks and turns those that are drive items into HardDrive wrappers, keeping
 * capacity totals for them. indexDrives rebuilds the drives list and the three counters from the
 * current slots. commitDrives writes each wrapper's committed stack back into the slot it came
 * from. commitDrives only sees drives found by the last indexDrives call, so indexing has to
 * happen first and again after the slots change. The slot list is saved and loaded through
 * class_1262.
 */
package systems.norvora.server_storage.blockentities;

import java.util.ArrayList;

import net.minecraft.class_1262;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2621;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import systems.norvora.server_storage.ServerStorage;
import systems.norvora.server_storage.items.HardDrive;
import systems.norvora.server_storage.lib.StorageNetwork;
import systems.norvora.server_storage.screenhandlers.DriveContainerScreenHandler;

public class HardDriveContainerBlockEntity extends class_2621 {

    /**
     * The whole list is replaced on load and by method_11281, so callers must not hold on to an
     * old reference.
     */
    public class_2371<class_1799> inventory;
    /**
     * Empty until indexDrives runs; each entry remembers its slot index for commitDrives.
     */
    public ArrayList<HardDrive> drives = new ArrayList<>();
    public static final int INVENTORY_SIZE = 5;
    /**
     * These three counters reflect the last indexDrives call only and go stale when slots change.
     */
    private int totalSlots;
    private int usedSlots;
    private int availableSlots;
    public StorageNetwork network;

    public HardDriveContainerBlockEntity(class_2338 pos, class_2680 state) {
        super(ServerStorage.HARD_DRIVE_CONTAINER_BLOCK_ENTITY, pos, state);
        inventory = class_2371.method_10213(INVENTORY_SIZE, class_1799.field_8037);
    }

    @Override
    protected class_2561 method_17823() {
        return class_2561.method_43471("block.serverstorage.drive_container");
    }

    @Override
    protected class_2371<class_1799> method_11282() {
        return inventory;
    }

    @Override
    protected void method_11281(class_2371<class_1799> inventory) {
        this.inventory = inventory;
    }

    @Override
    protected class_1703 method_5465(int syncId, class_1661 playerInventory) {
        return new DriveContainerScreenHandler(syncId, playerInventory, this);
    }

    @Override
    public int method_5439() {
        return INVENTORY_SIZE;
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // Starts from five empty slots before reading, so slots not stored in the tag come back
        // empty instead of keeping earlier contents.
        inventory = class_2371.method_10213(this.method_5439(), class_1799.field_8037);
        if (!this.method_54871(nbt)) {
            class_1262.method_5429(nbt, inventory, registryLookup);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        if (!this.method_54872(nbt)) {
            class_1262.method_5426(nbt, inventory, registryLookup);
        }
    }

    /**
     * For each slot, the first drive whose container index matches writes its committed stack
     * there; slots without a drive are left untouched. Example: with drives indexed from slots 0
     * and 3, only slots 0 and 3 are rewritten.
     */
    public void commitDrives() {
        for (int i = 0; i < inventory.size(); i++) {
            for (HardDrive drive: drives) {
                if (drive.getContainerIndex() == i) {
                    inventory.set(i, drive.getCommitedStack());
                    break;
                }
            }
        }
    }

    /**
     * Resets the list and counters, then wraps every non-empty stack whose item is in
     * ServerStorage.DRIVES. Example: two drives with max items 100 and 50 give totalSlots 150, and
     * their used counts, say 30 and 0, give usedSlots 30. Other items in the slots are ignored.
     */
    public void indexDrives() {
        drives = new ArrayList<>();
        totalSlots = 0;
        availableSlots = 0;
        usedSlots = 0;

        for (int i = 0; i < inventory.size(); i++) {
            class_1799 stack = inventory.get(i);
            if (!stack.method_7960() && ServerStorage.DRIVES.contains(stack.method_7909())) {
                HardDrive drive = new HardDrive(stack, this, i);

                totalSlots += drive.getMaxItems();
                availableSlots += drive.getAvailableItems();
                usedSlots += drive.getUsedItems();
                drive.loadComponents();
                drives.add(drive);
            }
        }
    }

    public int getTotalSlots() {
        return totalSlots;
    }

    public int getUsedSlots() {
        return usedSlots;
    }

    public int getAvailableSlots() {
        return availableSlots;
    }
}
