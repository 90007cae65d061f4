// Stand-in for Mojang DataFixerUpper: builds a record codec from named fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<Map<String, Object>, F> decoder;
    private final BiConsumer<O, Map<String, Object>> encoder;

    private RecordCodecBuilder(Function<Map<String, Object>, F> decoder, BiConsumer<O, Map<String, Object>> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    /** A field of record O, read with the given getter and stored by the given field codec. */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> field) {
        return new RecordCodecBuilder<>(field::decode, (record, map) -> field.encode(getter.apply(record), map));
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        return new Codec<>() {
            @Override
            public Object encode(O value) {
                Map<String, Object> map = new LinkedHashMap<>();
                built.encoder.accept(value, map);
                return map;
            }

            @Override
            @SuppressWarnings("unchecked")
            public O decode(Object data) {
                if (!(data instanceof Map)) {
                    throw new IllegalArgumentException("Expected a map but got "
                            + (data == null ? "null" : data.getClass().getSimpleName()));
                }
                // The first field that fails throws at once; the library's record codec gathers
                // field errors into its DataResult.
                return built.decoder.apply((Map<String, Object>) data);
            }
        };
    }

    @FunctionalInterface
    public interface Function5<T1, T2, T3, T4, T5, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
    }

    public static final class Instance<O> {
        private Instance() {
        }

        /**
         * Only five-field groups exist here; the library's Instance.group takes from one to
         * sixteen fields.
         */
        public <F1, F2, F3, F4, F5> P5<O, F1, F2, F3, F4, F5> group(
                RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
            return new P5<>(f1, f2, f3, f4, f5);
        }
    }

    public static final class P5<O, F1, F2, F3, F4, F5> {
        private final RecordCodecBuilder<O, F1> f1;
        private final RecordCodecBuilder<O, F2> f2;
        private final RecordCodecBuilder<O, F3> f3;
        private final RecordCodecBuilder<O, F4> f4;
        private final RecordCodecBuilder<O, F5> f5;

        private P5(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                   RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
            this.f1 = f1;
            this.f2 = f2;
            this.f3 = f3;
            this.f4 = f4;
            this.f5 = f5;
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function5<F1, F2, F3, F4, F5, O> function) {
            return new RecordCodecBuilder<>(
                    map -> function.apply(f1.decoder.apply(map), f2.decoder.apply(map), f3.decoder.apply(map),
                            f4.decoder.apply(map), f5.decoder.apply(map)),
                    (record, map) -> {
                        f1.encoder.accept(record, map);
                        f2.encoder.accept(record, map);
                        f3.encoder.accept(record, map);
                        f4.encoder.accept(record, map);
                        f5.encoder.accept(record, map);
                    });
        }
    }
}
