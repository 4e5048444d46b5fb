/*
 * Presents a network of connected containers as one inventory. rescanChests builds a new
 * ConnectedChests snapshot by walking outward from this block's position and then redraws every
 * registered StorageScreen. Queries rescan first, so they read current chest contents, while the
 * two removal methods use the last snapshot. Until the first rescan sets chests, the block reports
 * one empty slot and no sided slots.
 */
package systems.norvora.server_storage.blockentities;

import java.util.ArrayList;

import net.minecraft.class_1263;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import systems.norvora.server_storage.ServerStorage;
import systems.norvora.server_storage.lib.ConnectedChests;
import systems.norvora.server_storage.screens.StorageScreen;

public class StorageBlockEntity extends class_2586 implements class_1263, class_1278 {
    /**
     * View settings passed to every rescan; allInventories lets any inventory block entity join
     * the network, not only the three listed container kinds.
     */
    public Boolean sortAlphabetically = false;
    public Boolean allInventories = false;
    public String searchString = "";
    public int page = 0;
    /**
     * Null until the first rescanChests; each rescan replaces it with a new snapshot.
     */
    public ConnectedChests chests;
    public ArrayList<StorageScreen> openStorageScreens = new ArrayList<>();

    public void removeScreen(StorageScreen storageScreenToDelete) {
        this.openStorageScreens.remove(storageScreenToDelete);
    }

    public StorageBlockEntity(class_2338 pos, class_2680 state) {
        super(ServerStorage.STORAGE_BLOCK_ENTITY, pos, state);
    }

    /**
     * Needs the entity's world and position to walk the network, and every open screen then
     * redraws from the new combined inventory.
     */
    public void rescanChests() {
        this.chests = new ConnectedChests(this.field_11863,
                this.field_11867,
                this.sortAlphabetically,
                this.searchString,
                this.allInventories);
        this.updateDisplays();
    }

    /**
     * The count is taken after a rescan, so it follows chests added, removed or changed since the
     * last call.
     */
    @Override
    public int method_5439() {
        if (this.chests != null) {
            this.rescanChests();
            return this.chests.inventory.method_5439();
        } else {
            return 1;
        }
    }

    @Override
    public boolean method_5442() {
        if (this.chests != null) {
            this.rescanChests();
            return this.chests.inventory.method_5442();
        } else {
            return true;
        }
    }

    /**
     * Slot indexes address the combined, filtered and sorted view, not a slot in any real chest.
     */
    @Override
    public class_1799 method_5438(int slot) {
        if (this.chests != null) {
            this.rescanChests();
            return this.chests.inventory.method_5438(slot);
        } else {
            return class_1799.field_8037;
        }
    }

    /**
     * The count is capped by the slot total, the requested amount and the max stack size: 200
     * shown, amount 80, max 64 gives min(min(200, 80), 64) = 64. removeItemStack pulls that count
     * from the chests in discovery order and returns fewer if they hold less.
     */
    public class_1799 method_5434(int slot, int amount) {
        if (this.chests != null) {
            class_1799 stackToRemove = this.chests.inventory.method_5438(slot);
            stackToRemove.method_7939(Math.min(Math.min(stackToRemove.method_7947(), amount), stackToRemove.method_7914()));
            return this.chests.removeItemStack(stackToRemove);
        } else {
            return class_1799.field_8037;
        }
    }

    /**
     * Same as above without a requested amount, so at most one max-size stack leaves per call.
     */
    public class_1799 method_5441(int slot) {
        if (this.chests != null) {
            class_1799 stackToRemove = this.chests.inventory.method_5438(slot);
            stackToRemove.method_7939(Math.min(stackToRemove.method_7947(), stackToRemove.method_7914()));
            return this.chests.removeItemStack(stackToRemove);
        } else {
            return class_1799.field_8037;
        }
    }

    /**
     * The slot index is ignored; the stack is pushed into the connected containers in discovery
     * order, skipping class_2614 ones.
     */
    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (this.chests == null) {
            this.rescanChests();
        }
        this.chests.tryPutItemStack(stack);
        this.updateDisplays();
    }

    public void updateDisplays() {
        for (StorageScreen screen : this.openStorageScreens) {
            screen.updateDisplay();
        }
    }

    /**
     * Direct player use is refused; players reach the contents through StorageScreen.
     */
    @Override
    public boolean method_5443(class_1657 player) {
        return false;
    }

    @Override
    public void method_5448() {
    }

    /**
     * Every side exposes all combined slots, 0 to size-1.
     */
    public int[] method_5494(class_2350 side) {
        if (this.chests != null) {
            this.rescanChests();
            int[] output = new int[this.chests.inventory.method_5439()];
            for (int i = 0; i < this.chests.inventory.method_5439(); i++) {
                output[i] = i;
            }
            return output;
        } else {
            return new int[]{};
        }
    }

    /**
     * Passes if any non-class_2614 container has an empty slot or a stack that canCombine accepts;
     * the slot and side are not checked.
     */
    public boolean method_5492(int slot, class_1799 stack, class_2350 dir) {
        this.rescanChests();
        return this.chests.canAddItemStack(stack);
    }

    /**
     * Sums matching slots in the combined view until the requested count is reached.
     */
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        this.rescanChests();
        return this.chests.canRemove(stack);
    }

    /**
     * Only view settings are saved; the snapshot is rebuilt by scanning.
     */
    @Override
    public void method_11007(class_2487 nbt, class_7225.class_7874 wrapperLookup) {
        nbt.method_10569("page", this.page);
        nbt.method_10556("sortAlphabetically", this.sortAlphabetically);
        nbt.method_10582("searchString", this.searchString);
        nbt.method_10556("allInventories", this.allInventories);
        super.method_11007(nbt, wrapperLookup);
    }

    /**
     * Missing keys read as 0, false or an empty string, which match the field defaults.
     */
    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 wrapperLookup) {
        super.method_11014(nbt, wrapperLookup);
        this.page = nbt.method_10550("page");
        this.sortAlphabetically = nbt.method_10577("sortAlphabetically");
        this.searchString = nbt.method_10558("searchString");
        this.allInventories = nbt.method_10577("allInventories");
    }
}
