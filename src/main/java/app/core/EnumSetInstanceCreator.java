package app.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

import json.JsonException;

import r6.n_2;

public final class EnumSetInstanceCreator implements n_2 {
    public Type elementType;

    @Override
    public final Object o() {
        // Only a parameterized type whose first type argument is a plain Class gives an empty
        // EnumSet. Anything else throws.
        if (this.elementType instanceof ParameterizedType) {
            Type[] typeArguments = ((ParameterizedType) this.elementType).getActualTypeArguments();
            Type enumType = typeArguments[0];
            if (enumType instanceof Class) {
                return EnumSet.noneOf((Class) enumType);
            }
        }
        throw new JsonException("Invalid EnumSet type: " + this.elementType.toString());
    }
}
