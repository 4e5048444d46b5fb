/*
 * Registers one drive item per tier name, each with id "<tier>_drive", a stack size of 1 and an
 * empty ITEMSTACK_MAP as its default component, and adds each one to the item group
 * class_7706.field_40197. HardDrive.setMaxItems later reads the capacity back from these names.
 */
package systems.norvora.server_storage.items;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import systems.norvora.server_storage.ServerStorage;
import systems.norvora.server_storage.lib.DriveComponents;

public class HardDriveItem extends SimpleItem {
    public HardDriveItem(class_1792.class_1793 settings, class_2960 identifier) {
        super(settings, identifier);
    }

    public static List<class_1792> register(List<String> tiers) {
        List<class_1792> items = new ArrayList<>();
        for (String tier : tiers) {
            class_2960 identifier = ServerStorage.id(tier + "_drive");
            // For tier "iron" the id is "iron_drive", which HardDrive maps to tier 0 and a
            // capacity of 256.
            var item = class_2378.method_10230(class_7923.field_41178, identifier, new SimpleItem(new class_1792.class_1793().method_7889(1).method_57349(DriveComponents.ITEMSTACK_MAP, new HashMap<>()), identifier));
            ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(content -> content.method_45421(item));
            // The returned list is in the same order as the given tiers.
            items.add(item);
        }
        return items;
    }
}
