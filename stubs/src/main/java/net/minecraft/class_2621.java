package net.minecraft;

/**
 * Stand-in for Minecraft's LootableContainerBlockEntity. The stand-in has no loot tables, so a
 * container never has one to write.
 */
public abstract class class_2621 extends class_2624 {
    protected class_2621(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    /**
     * Stores no loot table id, unlike Minecraft.
     */
    public boolean method_54871(class_2487 nbt) {
        return nbt.method_10545("LootTable");
    }

    public boolean method_54872(class_2487 nbt) {
        return false;
    }
}
