/*
 * Implements a Polymer block item that clients see as class_1802.field_8077, carrying custom model
 * data for a model requested at "item/<path>" of its identifier. register() names the item after
 * the block's registry path in the ServerStorage namespace, registers it and adds it to the item
 * group class_7706.field_40197.
 */
package systems.norvora.server_storage.items;

import eu.pb4.polymer.core.api.item.PolymerBlockItem;
import eu.pb4.polymer.core.api.item.PolymerItem;
import eu.pb4.polymer.resourcepack.api.PolymerModelData;
import eu.pb4.polymer.resourcepack.api.PolymerResourcePackUtils;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

import systems.norvora.server_storage.ServerStorage;

public class SimpleBlockItem extends PolymerBlockItem implements PolymerItem {
    private final PolymerModelData polymerModel;
    public SimpleBlockItem(class_1792.class_1793 settings, class_2248 block, class_2960 identifier) {
        super(block, settings, net.minecraft.class_1802.field_8077);
        // The model is requested once per item instance, and both Polymer getters return parts of
        // this one result.
        this.polymerModel = PolymerResourcePackUtils.requestModel(net.minecraft.class_1802.field_8077, identifier.method_45136("item/"+identifier.method_12832()));
    }

    /**
     * Stack and player are ignored, so every stack of this item shows the same item and model
     * data.
     */
    public class_1792 getPolymerItem(class_1799 itemStack, @Nullable class_3222 player) {
        return this.polymerModel.item();
    }

    public int getPolymerCustomModelData(class_1799 itemStack, @Nullable class_3222 player) {
        return this.polymerModel.value();
    }

    public static void register(class_2248 block) {
        // Only the path of the block's id is kept; for example, a block registered with path
        // "storage" yields the item id ServerStorage.id("storage").
        var identifier = ServerStorage.id(block.method_40142().method_40237().method_29177().method_12832());
        var item = class_2378.method_10230(class_7923.field_41178, identifier, new SimpleBlockItem(new class_1792.class_1793(), block, identifier));
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(content -> content.method_45421(item));
    }
}
