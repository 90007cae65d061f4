// Stand-in for Mojang DataFixerUpper: a two-way converter between a type and plain Java values.
package com.mojang.serialization;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    /**
     * Works on plain Java values and throws IllegalArgumentException on bad input; DataFixerUpper
     * codecs go through DynamicOps and report errors in a DataResult.
     */
    Object encode(A value);

    A decode(Object data);

    Codec<String> STRING = of(value -> value, data -> expect(data, String.class, "a string"));

    /**
     * Only an Integer decodes here; the library's INT takes any number the ops supply and narrows
     * it.
     */
    Codec<Integer> INT = of(value -> value, data -> expect(data, Integer.class, "an integer"));

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(map -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<K, V> entry : map.entrySet()) {
                Object key = keyCodec.encode(entry.getKey());
                if (!(key instanceof String)) {
                    throw new IllegalArgumentException("Map key must encode to a string, got " + key);
                }
                out.put((String) key, valueCodec.encode(entry.getValue()));
            }
            return out;
        }, data -> {
            Map<?, ?> in = expect(data, Map.class, "a map");
            Map<K, V> out = new HashMap<>();
            for (Map.Entry<?, ?> entry : in.entrySet()) {
                out.put(keyCodec.decode(entry.getKey()), valueCodec.decode(entry.getValue()));
            }
            return out;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this, false, null);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, true, defaultValue);
    }

    private static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            @Override
            public Object encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(Object data) {
                return decoder.apply(data);
            }
        };
    }

    private static <T> T expect(Object data, Class<T> type, String description) {
        if (!type.isInstance(data)) {
            throw new IllegalArgumentException("Expected " + description + " but got "
                    + (data == null ? "null" : data.getClass().getSimpleName() + " " + data));
        }
        return type.cast(data);
    }
}
