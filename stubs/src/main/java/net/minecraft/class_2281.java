package net.minecraft;

/**
 * Stand-in for Minecraft's ChestBlock: a 27-slot chest that opens when used and drops its items when broken.
 */
public class class_2281 extends class_2248 implements class_2343 {
    public class_2281(class_4970.class_2251 settings) {
        super(settings);
    }

    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2595(pos, state);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Minecraft joins double chests and refuses a blocked lid; this stub opens just this
        // entity.
        if (world.method_8321(pos) instanceof class_2595 chest) {
            player.method_17355(chest);
        }
        return class_1269.field_5812;
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        class_1264.method_54291(state, newState, world, pos);
        super.method_9536(state, world, pos, newState, moved);
    }
}
