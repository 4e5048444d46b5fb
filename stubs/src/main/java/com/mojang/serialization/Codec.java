package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for DataFixerUpper's Codec. A value is written as plain Java data (Integer, String,
 * List, Map with String keys), which the stand-in NBT holds as it is.
 */
public interface Codec<A> {
    Codec<Integer> INT = of(value -> value, value -> (Integer) value);
    Codec<String> STRING = of(value -> value, value -> (String) value);

    /**
     * This stub returns plain data and throws on bad input; DataFixerUpper returns a DataResult
     * through DynamicOps.
     */
    Object encode(A value);

    A decode(Object data);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            public Object encode(A value) {
                return encoder.apply(value);
            }

            public A decode(Object data) {
                return decoder.apply(data);
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), data -> to.apply(decode(data)));
    }

    default Codec<List<A>> listOf() {
        return of(list -> list.stream().map(this::encode).toList(),
                data -> new ArrayList<>(((List<?>) data).stream().map(this::decode).toList()));
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    /** Both codecs must write maps; the pair is their two maps merged into one. */
    @SuppressWarnings("unchecked")
    static <F, S> Codec<Pair<F, S>> pair(Codec<F> first, Codec<S> second) {
        return of(pair -> {
            Map<String, Object> map = new HashMap<>((Map<String, Object>) first.encode(pair.getFirst()));
            map.putAll((Map<String, Object>) second.encode(pair.getSecond()));
            return map;
        }, data -> Pair.of(first.decode(data), second.decode(data)));
    }
}
