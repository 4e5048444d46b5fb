/*
 * Mod entry point: onInitialize registers the blocks with their block items, then the crafting
 * items, then the per-module and per-tier item lists, and finally hands the mod's assets to
 * Polymer. Each block's register() call is placed before the SimpleBlockItem.register call that
 * reads the matching static block field, since that field is passed straight after. The static
 * fields are shared with the rest of the mod. For example, DRIVES is what
 * HardDriveContainerBlockEntity.indexDrives checks stack items against, so it has to be set before
 * any drive container is indexed.
 */
package systems.norvora.server_storage;

import eu.pb4.polymer.resourcepack.api.PolymerResourcePackUtils;

import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1792;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7706;

import systems.norvora.server_storage.blockentities.HardDriveContainerBlockEntity;
import systems.norvora.server_storage.blockentities.InventoryInterfaceBlockEntity;
import systems.norvora.server_storage.blockentities.StorageBlockEntity;
import systems.norvora.server_storage.blockentities.StorageInterfaceBlockEntity;
import systems.norvora.server_storage.blocks.BusConnectorBlock;
import systems.norvora.server_storage.blocks.HardDriveContainerBlock;
import systems.norvora.server_storage.blocks.InventoryInterfaceBlock;
import systems.norvora.server_storage.blocks.StorageBlock;
import systems.norvora.server_storage.blocks.StorageInterfaceBlock;
import systems.norvora.server_storage.items.HardDriveItem;
import systems.norvora.server_storage.items.SimpleBlockItem;
import systems.norvora.server_storage.items.SimpleItem;

public class ServerStorage implements ModInitializer {

    /**
     * Ten module names, registered together as MODULES with the false flag; unlike the tier lists,
     * this one goes through the four-argument SimpleItem.register overload.
     */
    public static final List<String> moduleList = Arrays.asList("bus", "configuration", "container", "display", "drive", "filtering",
                    "inventory", "pagination", "pcb", "transport");
    /**
     * The same four tiers feed HEADS, PLATTERS and DRIVES, so adding a tier here adds an entry to
     * each of those lists at the same time.
     */
    public static final List<String> tiers = Arrays.asList("iron", "golden", "diamond", "netherite");

    public static final String MOD_ID = "serverstorage";

    /**
     * Builds a value that pairs MOD_ID with the given path through class_2960.method_60655.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    // Bus connector
    public static final String BUS_CONNECTOR_MODEL_ID = "bus_connector";
    public static BusConnectorBlock BUS_CONNECTOR_BLOCK;

    // Hard drive container
    public static final String HARD_DRIVE_CONTAINER_BLOCK_MODEL_ID = "drive_container";
    public static class_2591<HardDriveContainerBlockEntity> HARD_DRIVE_CONTAINER_BLOCK_ENTITY;
    public static HardDriveContainerBlock HARD_DRIVE_CONTAINER_BLOCK;

    // Storage terminal
    public static final String STORAGE_MODEL_ID = "storage";
    public static StorageInterfaceBlock STORAGE_INTERFACE_BLOCK;
    public static class_2591<StorageInterfaceBlockEntity> STORAGE_INTERFACE_BLOCK_ENTITY;

    // Earlier storage terminal over chests; not registered
    public static StorageBlock STORAGE_BLOCK;
    public static class_2591<StorageBlockEntity> STORAGE_BLOCK_ENTITY;

    // Inventory IO terminal
    public static final String INVENTORY_INTERFACE_BLOCK_MODEL_ID = "inventory_interface";
    public static InventoryInterfaceBlock INVENTORY_INTERFACE_BLOCK;
    public static class_2591<InventoryInterfaceBlockEntity> INVENTORY_INTERFACE_BLOCK_ENTITY;

    // Base Items
    public static class_1792 DRIVE_CASING;
    public static class_1792 CPU;
    public static class_1792 CPU_SUBSTRATE;
    public static class_1792 DRIVE_CONTROLLER;
    public static class_1792 PCB_SUBSTRATE;
    public static class_1792 PCB;

    // Modular items
    public static List<class_1792> MODULES;
    public static List<class_1792> PLATTERS;
    public static List<class_1792> DRIVES;
    public static List<class_1792> HEADS;

    public void onInitialize() {
        StorageInterfaceBlock.register();
        SimpleBlockItem.register(STORAGE_INTERFACE_BLOCK);

        HardDriveContainerBlock.register();
        SimpleBlockItem.register(HARD_DRIVE_CONTAINER_BLOCK);

        BusConnectorBlock.register();
        SimpleBlockItem.register(BUS_CONNECTOR_BLOCK);

        InventoryInterfaceBlock.register();
        SimpleBlockItem.register(INVENTORY_INTERFACE_BLOCK);

        PCB = SimpleItem.register("pcb", class_7706.field_41062);
        PCB_SUBSTRATE = SimpleItem.register("pcb_substrate", class_7706.field_41062);
        CPU = SimpleItem.register("cpu", class_7706.field_41062);
        CPU_SUBSTRATE = SimpleItem.register("cpu_substrate", class_7706.field_41062);
        DRIVE_CONTROLLER = SimpleItem.register("drive_controller", class_7706.field_41062);
        DRIVE_CASING = SimpleItem.register("drive_casing", class_7706.field_41062);

        // MODULES is built from moduleList; HEADS and PLATTERS are built from tiers.
        MODULES = SimpleItem.register("module", moduleList, false, class_7706.field_41062);
        HEADS = SimpleItem.register("head", tiers, class_7706.field_41062);
        PLATTERS = SimpleItem.register("platter", tiers, class_7706.field_41062);

        // DRIVES must be assigned before any HardDriveContainerBlockEntity.indexDrives call; until
        // then it is null and the contains check there would fail.
        DRIVES = HardDriveItem.register(tiers);

        // addModAssets puts this mod's assets into the Polymer resource pack, and markAsRequired
        // marks that pack as required for clients. Without them, clients would not get the custom
        // models.
        PolymerResourcePackUtils.addModAssets(ServerStorage.MOD_ID);
        PolymerResourcePackUtils.markAsRequired();
    }
}
