// Stand-in for Mojang DataFixerUpper: one named field of a record map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    private final boolean optional;
    private final A defaultValue;

    MapCodec(String name, Codec<A> codec, boolean optional, A defaultValue) {
        this.name = name;
        this.codec = codec;
        this.optional = optional;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public A decode(Map<String, Object> map) {
        if (!map.containsKey(name)) {
            if (optional) {
                return defaultValue;
            }
            throw new IllegalArgumentException("Missing required field '" + name + "'");
        }
        try {
            return codec.decode(map.get(name));
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Field '" + name + "': " + e.getMessage(), e);
        }
    }

    public void encode(A value, Map<String, Object> map) {
        // Always writes the field, even an optional one equal to its default, which the library's
        // optionalFieldOf leaves out.
        map.put(name, codec.encode(value));
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }
}
