// Replacement for DataFixerUpper's DataResult: either a value or an error message, as codecs return them.
package com.mojang.serialization;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error; // null means success

    private DataResult(R value, Supplier<String> error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    /**
     * Errors here never carry a partial result, unlike DataFixerUpper, whose error results can
     * hold one that map transforms and callers may still recover.
     */
    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, Objects.requireNonNull(message));
    }

    public boolean isSuccess() {
        return error == null;
    }

    public Optional<String> errorMessage() {
        return error == null ? Optional.empty() : Optional.of(error.get());
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> function) {
        return error == null ? success(function.apply(value)) : error(error);
    }

    public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> function) {
        return error == null ? function.apply(value) : error(error);
    }

    public DataResult<R> mapError(UnaryOperator<String> function) {
        return error == null ? this : error(() -> function.apply(error.get()));
    }

    public R getOrThrow() {
        if (error != null) throw new IllegalStateException(error.get());
        return value;
    }

    @Override
    public String toString() {
        return error == null ? "DataResult[" + value + "]" : "DataResult.error[" + error.get() + "]";
    }
}
