package net.minecraft;

import java.util.Map;

/**
 * Stand-in for Minecraft's AbstractBlock.
 */
public abstract class class_4970 {
    public class_4970(class_2251 settings) {
    }

    /** Called when the block's state at pos is replaced; a block entity goes with its block. */
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (state.method_26204() instanceof class_2343 && state.method_26204() != newState.method_26204()) {
            world.method_8544(pos);
        }
    }

    /** What using the block with an empty hand does, when no mod handled the use. */
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    /** Called when a neighbour at sourcePos changed. */
    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
    }

    /** Block settings; the stand-in blocks have no hardness, sounds or light to set. */
    public static class class_2251 {
        public static class_2251 method_9637() {
            return new class_2251();
        }

        /**
         * This stub ignores the block and returns blank settings, while Minecraft copies that
         * block's settings.
         */
        public static class_2251 method_9630(class_4970 block) {
            return new class_2251();
        }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
            super(block, entries);
        }

        public class_2248 method_26204() {
            return field_24739;
        }

        public class_1269 method_55781(class_1937 world, class_1657 player, class_3965 hit) {
            return method_26204().method_55766((class_2680) this, world, hit.method_17777(), player, hit);
        }
    }
}
