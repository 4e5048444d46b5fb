package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Minecraft's PlayerEntity: an inventory, the screen open and the player's own
 * screen, which holds the cursor when no other is open.
 */
public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661(this);
    private final GameProfile profile;
    /**
     * Has no slots in this stub, unlike Minecraft's player screen.
     */
    public final class_1703 field_7498 = new class_1703(null, 0) {
        public boolean method_7597(class_1657 player) {
            return true;
        }

        public class_1799 method_7601(class_1657 player, int slot) {
            return class_1799.field_8037;
        }
    };
    public class_1703 field_7512 = field_7498;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(world);
        this.profile = profile;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_1799 method_5998(class_1268 hand) {
        // The off hand always gives an empty stack here, whereas Minecraft returns the off-hand
        // stack.
        return hand == class_1268.field_5808 ? inventory.method_7391() : class_1799.field_8037;
    }

    public OptionalInt method_17355(@Nullable class_3908 factory) {
        return OptionalInt.empty();
    }

    public void method_7346() {
        field_7512 = field_7498;
    }

    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
    }
}
