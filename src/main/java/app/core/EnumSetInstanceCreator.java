/*
 * Builds an empty EnumSet for the generic type in setType, serving as a Gson object constructor.
 * setType has to be assigned before construct is called.
 */
package app.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

import com.google.gson.JsonIOException;

import com.google.gson.internal.ObjectConstructor;

public final class EnumSetInstanceCreator implements ObjectConstructor {
    public Type setType;

    @Override
    public final Object construct() {
        if (this.setType instanceof ParameterizedType) {
            Type[] typeArguments = ((ParameterizedType) this.setType).getActualTypeArguments();
            // The first type argument, such as Color in EnumSet<Color>, picks the enum class. A
            // raw EnumSet type or an argument that is not a plain class goes on to the
            // JsonIOException.
            Type enumType = typeArguments[0];
            if (enumType instanceof Class) {
                return EnumSet.noneOf((Class) enumType);
            }
        }
        throw new JsonIOException("Invalid EnumSet type: " + this.setType.toString());
    }
}
