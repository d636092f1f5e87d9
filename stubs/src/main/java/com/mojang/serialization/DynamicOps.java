// Replacement for DataFixerUpper's DynamicOps: how codecs read and build values of one serialized form T (JSON now; NBT could implement it too).
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

public interface DynamicOps<T> {
    T createNumeric(Number value);

    T createBoolean(boolean value);

    T createString(String value);

    T createList(List<T> values);

    T createMap(Map<String, T> entries);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<List<T>> getList(T input);

    DataResult<Map<String, T>> getMap(T input);
}
