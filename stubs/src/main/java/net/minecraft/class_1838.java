package net.minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Minecraft's ItemUsageContext.
 */
public class class_1838 {
    @Nullable
    private final class_1657 player;

    protected class_1838(class_1937 world, @Nullable class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        // The other arguments are dropped, unlike Minecraft.
        this.player = player;
    }

    public class_2350 method_8042() {
        return player == null ? class_2350.field_11043 : player.method_5735();
    }
}
