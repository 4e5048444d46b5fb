package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Minecraft's ServerPlayerEntity. What a client would be sent (the open screen's
 * factory and the sounds played) is kept for the stand-in server to print.
 */
public class class_3222 extends class_1657 {
    @Nullable
    public class_3908 screenFactory;
    public final List<class_2960> sounds = new ArrayList<>();
    private int syncId;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
    }

    /** Opening a screen closes the open one first. */
    @Override
    public OptionalInt method_17355(@Nullable class_3908 factory) {
        if (factory == null) {
            return OptionalInt.empty();
        }
        if (field_7512 != field_7498) {
            method_7346();
        }
        syncId = syncId % 100 + 1;
        class_1703 handler = factory.createMenu(syncId, method_31548(), this);
        if (handler == null) {
            return OptionalInt.empty();
        }
        field_7512 = handler;
        screenFactory = factory;
        return OptionalInt.of(syncId);
    }

    /** The screen is marked closed before its onClosed runs, so that may open another. */
    @Override
    public void method_7346() {
        class_1703 closed = field_7512;
        super.method_7346();
        screenFactory = null;
        closed.method_7595(this);
    }

    /**
     * Keeps only the sound id; category, volume and pitch are dropped, unlike the packet Minecraft
     * sends.
     */
    @Override
    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(sound.method_14833());
    }
}
