/*
 * Implements a Polymer item shown to clients as class_1802.field_8077 with custom model data for
 * the model at "item/<path>", plus static helpers that register such items and add them to an item
 * group. Every helper ends in register(name, maxCount, group), and the tier overloads build one
 * name per tier and collect the results in tier order.
 */
package systems.norvora.server_storage.items;

import eu.pb4.polymer.core.api.item.PolymerItem;
import eu.pb4.polymer.core.api.item.SimplePolymerItem;
import eu.pb4.polymer.resourcepack.api.PolymerModelData;
import eu.pb4.polymer.resourcepack.api.PolymerResourcePackUtils;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

import systems.norvora.server_storage.ServerStorage;

public class SimpleItem extends SimplePolymerItem implements PolymerItem {
    private final PolymerModelData polymerModel;

    public SimpleItem(class_1792.class_1793 settings, class_2960 identifier) {
        super(settings, net.minecraft.class_1802.field_8077);
        // The model is requested once per item instance, and the two Polymer getters return parts
        // of it.
        this.polymerModel = PolymerResourcePackUtils.requestModel(net.minecraft.class_1802.field_8077, identifier.method_45136("item/"+identifier.method_12832()));
    }

    /**
     * Stack and player are ignored, so all stacks look the same to clients.
     */
    public class_1792 getPolymerItem(class_1799 itemStack, @Nullable class_3222 player) {
        return this.polymerModel.item();
    }

    public int getPolymerCustomModelData(class_1799 itemStack, @Nullable class_3222 player) {
        return this.polymerModel.value();
    }

    public static class_1792 register(String name, class_5321<class_1761> group) {
        // Defaults the stack size to 64.
        return register(name, 64, group);
    }
    public static class_1792 register(String name, int maxCount, class_5321<class_1761> group) {
        var identifier = ServerStorage.id(name);
        // Registers the item under ServerStorage.id(name) and adds it to the given group; the
        // registered item is returned to the caller.
        var item = class_2378.method_10230(class_7923.field_41178, identifier, new SimpleItem(new class_1792.class_1793().method_7889(maxCount), identifier));
        ItemGroupEvents.modifyEntriesEvent(group).register(content -> content.method_45421(item));
        return item;
    }

    public static List<class_1792> register(String name, List<String> tiers, boolean tierFirst, class_5321<class_1761> group) {
        // Defaults maxCount to 64.
        return register(name, tiers, 64, tierFirst, group);
    }
    public static List<class_1792> register(String name, List<String> tiers, class_5321<class_1761> group) {
        // Defaults maxCount to 64 and tierFirst to true.
        return register(name, tiers, 64, true, group);
    }

    public static List<class_1792> register(String name, List<String> tiers, int maxCount, boolean tierFirst, class_5321<class_1761> group) {
        List<class_1792> items = new ArrayList<>();
        for (String tier : tiers) {
            String itemName;
            if (tierFirst) {
                // With name "drive" and tier "iron", tierFirst gives "iron_drive" and otherwise
                // "drive_iron"; the char '_' is appended as text by string concatenation.
                itemName = tier + '_' + name;
            } else {
                itemName = name + '_' + tier;
            }
            // Each tier is registered separately, and the results keep the order of tiers.
            items.add(register(itemName, maxCount, group));
        }
        return items;
    }
}
