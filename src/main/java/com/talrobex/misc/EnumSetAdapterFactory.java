/*
 * Gson factory that makes EnumSet values deserialize as real EnumSets: writing and the first read
 * step go to the adapter Gson would otherwise pick for the type, and the set read back is copied
 * into an EnumSet of the declared enum class.
 */
package com.talrobex.misc;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;
import java.util.Set;

public class EnumSetAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public final TypeAdapter create(Gson gson, TypeToken type) {
        Class rawType = type.getRawType();
        Type type2 = type.getType();
        // Returning null lets Gson try its other factories for every type that is not an EnumSet.
        if (!EnumSet.class.isAssignableFrom(rawType)) {
            return null;
        }

        Class enumclass;
        Class cls;
        if ((type2 instanceof ParameterizedType)) {
            ParameterizedType parameterizedtype = (ParameterizedType) type2;
            cls = (Class<?>) (parameterizedtype.getActualTypeArguments()[0]);
        } else {
            cls = null;
        }
        // A raw EnumSet with no type argument cannot name its enum class, so it fails here when
        // the adapter is created.
        if (cls == null) {
            throw new IllegalStateException((new StringBuilder()).append("Unable to lookup the enum class for EnumSet: ").append(type.toString()).toString());
        }
        // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would use
        // without it.
        final TypeAdapter delegate = gson.getDelegateAdapter(this, type);
        enumclass = cls;
        return new TypeAdapter() {
            public final void write(JsonWriter JsonWriter, Object obj) throws IOException {
                delegate.write(JsonWriter, obj);
            }

            public final Object read(JsonReader JsonReader) throws IOException {
                Set set = (Set) delegate.read(JsonReader);
                EnumSet enumset;
                // EnumSet.copyOf rejects an empty collection that is not itself an EnumSet, so an
                // empty JSON array goes through noneOf with the stored enum class.
                if (set.isEmpty()) {
                    enumset = EnumSet.noneOf(enumclass);
                    return enumset;
                }
                enumset = EnumSet.copyOf(set);
                return enumset;
            }
        };
    }

}
