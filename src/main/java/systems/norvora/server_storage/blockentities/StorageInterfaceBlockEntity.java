/*
 * Backs the storage terminal block: it keeps the sort flag, search text and page, and builds a
 * StorageNetwork from its position on demand. Both open storage screens and open crafting screens
 * are refreshed through updateDisplays. refreshTerminals reindexes first and then asks the network
 * to update its displays. Only the three settings are saved; the network is rebuilt from the
 * world.
 */
package systems.norvora.server_storage.blockentities;

import java.util.ArrayList;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import systems.norvora.server_storage.ServerStorage;
import systems.norvora.server_storage.lib.StorageNetwork;
import systems.norvora.server_storage.screens.CraftingScreen;
import systems.norvora.server_storage.screens.StorageScreen;

public class StorageInterfaceBlockEntity extends class_2586 {

    /**
     * A boxed Boolean is passed into the network and saved; loading always sets it to a non-null
     * value.
     */
    public Boolean sortAlphabetically = false;
    public String searchString = "";
    public int page = 0;
    public StorageNetwork network;
    public final ArrayList<StorageScreen> openStorageScreens = new ArrayList<>();
    public final ArrayList<CraftingScreen> openCraftingScreens = new ArrayList<>();

    public StorageInterfaceBlockEntity(class_2338 pos, class_2680 state) {
        super(ServerStorage.STORAGE_INTERFACE_BLOCK_ENTITY, pos, state);
    }

    /**
     * Pushes both settings onto an existing network before reindexing so the results follow this
     * terminal's current sort and search.
     */
    public void reindexDrives() {
        if (network != null) {
            network.searchString = this.searchString;
            network.sortAlphabetically = this.sortAlphabetically;
            network.reindexNetwork();
        } else {
            network = new StorageNetwork(
                    this.field_11863,
                    this.field_11867,
                    sortAlphabetically,
                    searchString
            );
        }
    }

    /**
     * reindexDrives guarantees the network exists before its updateDisplays call. Display updates
     * go through the network, not only through this entity's own screens.
     */
    public void refreshTerminals() {
        this.reindexDrives();
        this.network.updateDisplays();
    }

    /**
     * Refreshes only the screens opened from this entity.
     */
    public void updateDisplays() {
        for (StorageScreen screen : openStorageScreens) {
            screen.updateDisplay();
        }
        for (CraftingScreen screen : openCraftingScreens) {
            screen.updateDisplay();
        }
    }

    @Override
    public void method_11007(class_2487 nbt, class_7225.class_7874 wrapperLookup) {
        nbt.method_10569("page", page);
        nbt.method_10556("sortAlphabetically", sortAlphabetically);
        nbt.method_10582("searchString", searchString);

        // The network itself is not persisted; it is rebuilt on load
        super.method_11007(nbt, wrapperLookup);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 wrapperLookup) {
        super.method_11014(nbt, wrapperLookup);
        // Page is loaded as stored; no range check is done here.
        page = nbt.method_10550("page");
        sortAlphabetically = nbt.method_10577("sortAlphabetically");
        searchString = nbt.method_10558("searchString");
    }

}
