package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Minecraft's ItemStack: an item, a count and the changes made to the item's default
 * components. It is empty when its item is air or its count is not positive; stacks compare by
 * identity, as in Minecraft.
 */
public final class class_1799 implements class_9322 {
    public static final class_1799 field_8037 = new class_1799(null, 0, new HashMap<>());
    /** Writes the item, the count and each changed component whose type has a codec. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Codec<class_1799> field_24671 = Codec.of(stack -> {
        Map<String, Object> components = new HashMap<>();
        stack.changes.forEach((type, value) -> {
            // Removed components are skipped, so a removal is lost on saving, whereas Minecraft's
            // codec writes removals too.
            if (value.isPresent() && type.method_57875() != null) {
                components.put(type.toString(), ((Codec) type.method_57875()).encode(value.get()));
            }
        });
        return Map.of("id", stack.method_7909().toString(), "count", stack.method_7947(), "components", components);
    }, data -> {
        Map<String, Object> map = (Map<String, Object>) data;
        // Count and components must both be present and count is not range-checked, whereas
        // Minecraft's codec defaults count to 1, limits it to 1-99 and lets components be absent.
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654((String) map.get("id"))), (Integer) map.get("count"));
        ((Map<String, Object>) map.get("components")).forEach((id, value) -> {
            class_9331 type = class_7923.field_49658.method_10223(class_2960.method_60654(id));
            stack.method_57379(type, type.method_57875().decode(value));
        });
        return stack;
    });

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Optional<?>> changes;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this(item.method_8389(), count, new HashMap<>());
    }

    private class_1799(class_1792 item, int count, Map<class_9331<?>, Optional<?>> changes) {
        this.item = item;
        this.count = count;
        this.changes = changes;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7934(int amount) {
        method_7939(method_7947() - amount);
    }

    public void method_7933(int amount) {
        method_7939(method_7947() + amount);
    }

    public void method_58408(int maxCount) {
        if (!method_7960() && method_7947() > maxCount) {
            method_7939(maxCount);
        }
    }

    public int method_7914() {
        return method_57825(class_9334.field_50071, 1);
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count, new HashMap<>(changes));
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = method_7972();
        copy.method_7939(count);
        return copy;
    }

    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 part = method_46651(taken);
        method_7934(taken);
        return part;
    }

    public class_9323 method_57353() {
        Map<class_9331<?>, Object> merged = new HashMap<>(method_7909().method_57347().map);
        changes.forEach((type, value) -> {
            if (value.isPresent()) {
                merged.put(type, value.get());
            } else {
                merged.remove(type);
            }
        });
        return new class_9323(merged);
    }

    /** A value equal to the item's default drops the change. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, @Nullable T value) {
        T old = (T) method_57824(type);
        if (Objects.equals(value, method_7909().method_57347().method_57829(type))) {
            changes.remove(type);
        } else {
            changes.put(type, Optional.ofNullable(value));
        }
        return old;
    }

    @Nullable
    public <T> T method_57381(class_9331<? extends T> type) {
        T old = method_57824(type);
        if (method_7909().method_57347().method_57832(type)) {
            changes.put(type, Optional.empty());
        } else {
            changes.remove(type);
        }
        return old;
    }

    public static boolean method_7984(class_1799 left, class_1799 right) {
        return left.method_31574(right.method_7909());
    }

    public static boolean method_31577(class_1799 left, class_1799 right) {
        return left.method_31574(right.method_7909())
                && (left.method_7960() && right.method_7960() || left.method_57353().equals(right.method_57353()));
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
