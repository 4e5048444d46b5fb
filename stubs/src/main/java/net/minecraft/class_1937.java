package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Minecraft's World: block states and block entities by position. Flag 1 of
 * setBlockState notifies the six neighbours, as in Minecraft.
 */
public abstract class class_1937 {
    public final boolean field_9236;
    /** Stacks dropped into the world, in the order they fell; the stand-in has no item entities. */
    public final List<class_1799> drops = new ArrayList<>();
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    @Nullable
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /**
     * Unlike Minecraft, this stub never calls the new block's onBlockAdded and never checks the
     * build height.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old == state) {
            return false;
        }
        states.put(pos, state);
        if (old.method_26204() != state.method_26204()) {
            old.method_26204().method_9536(old, this, pos, state, false);
            if (state.method_26204() instanceof class_2343 provider) {
                method_8438(provider.method_10123(pos, state));
            }
        } else if (method_8321(pos) != null) {
            method_8321(pos).method_31664(state);
        }
        if ((flags & 1) != 0) {
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighbor = pos.method_10093(direction);
                method_8320(neighbor).method_26204().method_9612(method_8320(neighbor), this, neighbor, old.method_26204(), pos, false);
            }
        }
        return true;
    }

    /** Removes the block, dropping its item when asked, and anything its block lets fall. */
    public boolean method_22352(class_2338 pos, boolean drop) {
        class_2680 state = method_8320(pos);
        // Minecraft drops the stacks from the block's loot table and plays the break effect; this
        // stub records one stack of the block itself.
        if (drop && state.method_26204() != class_2246.field_10124) {
            drops.add(new class_1799(state.method_26204()));
        }
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    public void method_8438(class_2586 blockEntity) {
        blockEntity.method_31662(this);
        blockEntities.put(blockEntity.method_11016(), blockEntity);
    }

    public void method_8544(class_2338 pos) {
        blockEntities.remove(pos);
    }

    public List<class_2586> blockEntities() {
        return List.copyOf(blockEntities.values());
    }

    @SuppressWarnings("unchecked")
    public void method_18471() {
        for (class_2586 blockEntity : blockEntities()) {
            if (method_8321(blockEntity.method_11016()) == blockEntity
                    && blockEntity.method_11010().method_26204() instanceof class_2343 provider) {
                class_5558<class_2586> ticker = provider.method_31645(this, blockEntity.method_11010(), (class_2591<class_2586>) blockEntity.method_11017());
                if (ticker != null) {
                    ticker.tick(this, blockEntity.method_11016(), blockEntity.method_11010(), blockEntity);
                }
            }
        }
    }
}
