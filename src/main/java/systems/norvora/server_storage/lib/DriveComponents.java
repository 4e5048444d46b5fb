package systems.norvora.server_storage.lib;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

import systems.norvora.server_storage.ServerStorage;

/**
 * The item components a drive keeps: the items it holds with their counts, and its UUID.
 */
public class DriveComponents {
    /**
     * NBT maps need string keys, so the stack-keyed map is saved as a list of (stack, count)
     * entries.
     */
    private static final Codec<Map<class_1799, Integer>> ITEMSTACK_MAP_CODEC = Codec.pair(
                    class_1799.field_24671.fieldOf("stack").codec(), Codec.INT.fieldOf("count").codec())
            .listOf()
            .xmap(entries -> {
                // Each decode builds a new mutable map, so callers may change what they get back.
                Map<class_1799, Integer> map = new HashMap<>();
                entries.forEach(entry -> map.put(entry.getFirst(), entry.getSecond()));
                return map;
            }, map -> map.entrySet().stream().map(entry -> Pair.of(entry.getKey(), entry.getValue())).toList());

    public static final class_9331<Map<class_1799, Integer>> ITEMSTACK_MAP = register("itemstack_map", ITEMSTACK_MAP_CODEC);
    /**
     * Saved as the UUID's text form. A saved string that is not a valid UUID makes UUID.fromString
     * throw.
     */
    public static final class_9331<UUID> UUID_COMPONENT = register("uuid", Codec.STRING.xmap(UUID::fromString, UUID::toString));

    /**
     * Registers a component type under ServerStorage.id(name) that is saved with the given codec.
     */
    private static <T> class_9331<T> register(String name, Codec<T> codec) {
        return class_2378.method_10230(class_7923.field_49658, ServerStorage.id(name),
                class_9331.<T>method_57873().method_57881(codec).method_57880());
    }
}
