package com.mojang.serialization;

import java.util.Map;

/**
 * Stand-in for DataFixerUpper's MapCodec: one named field of a map.
 */
public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public Codec<A> codec() {
        return Codec.of(value -> Map.of(name, codec.encode(value)), data -> codec.decode(((Map<?, ?>) data).get(name)));
    }
}
