/*
 * Registers the placeable item for the storage block and adds it to a creative tab. Like the
 * block, it is shown to clients through Polymer, as a vanilla item with a custom model.
 */
package systems.norvora.server_storage.items;

import eu.pb4.polymer.core.api.item.PolymerItem;
import eu.pb4.polymer.resourcepack.api.PolymerModelData;
import eu.pb4.polymer.resourcepack.api.PolymerResourcePackUtils;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

import systems.norvora.server_storage.ServerStorage;

public class StorageBlockItem extends class_1747 implements PolymerItem {

    private final PolymerModelData polymerModel;

    public StorageBlockItem(class_1792.class_1793 settings, class_2248 block, String modelId) {
        super(block, settings);
        // The model is requested once per item, and both Polymer getters return its base item and
        // model number for every stack.
        this.polymerModel = PolymerResourcePackUtils.requestModel(class_1802.field_8077, ServerStorage.id(modelId));
    }

    @Override
    public class_1792 getPolymerItem(class_1799 itemStack, @Nullable class_3222 player) {
        return this.polymerModel.item();
    }

    @Override
    public int getPolymerCustomModelData(class_1799 itemStack, @Nullable class_3222 player) {
        return this.polymerModel.value();
    }


    public static void register() {
        class_2960 id = ServerStorage.id("storage");
        // StorageBlock.register must run first so that ServerStorage.STORAGE_BLOCK is set when
        // this item is built.
        var item = class_2378.method_10230(class_7923.field_41178, id, new StorageBlockItem(new class_1792.class_1793(), ServerStorage.STORAGE_BLOCK, "storage"));
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register((content) -> {
            content.method_45421(item);
        });
    }
}
