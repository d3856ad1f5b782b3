/*
 * Gson factory that maps every enum type to string names: a constant's @SerializedName value, or
 * else its toString() lowercased in the US locale, with annotation alternates also accepted on
 * read. Both lookup maps are built once per adapter, so reads and writes are plain map lookups.
 */
package com.talrobex.misc;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;

public class LowercaseEnumTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public final TypeAdapter create(Gson gson, TypeToken type) {
        // Null arguments and non-enum types return null, leaving the type to other factories.
        if (gson == null) return null;
        if (type == null) return null;

        final Class rawType = type.getRawType();
        if (!rawType.isEnum()) {
            return null;
        }

        return new EnumTypeAdapter(rawType);
    }

    public static final class EnumTypeAdapter<TT extends Enum<TT>> extends TypeAdapter<TT> {

        public final HashMap<String, TT> aliasToConstant = new HashMap<String, TT>();
        public final HashMap<TT, String> constantToName = new HashMap<TT, String>();

        public EnumTypeAdapter(Class<TT> classOfT) {
            for (TT constant : classOfT.getEnumConstants()) {
                final String name = constant.name();
                final Field field;
                SerializedName annotation = null;;
                try {
                    field = classOfT.getField(name);
                    annotation = field.getAnnotation(SerializedName.class);
                } catch (NoSuchFieldException e) {
                    // No field: the lowercase name is used below.
                }
                String primaryName = name;
                if (annotation == null) {
                    // Locale.US keeps the lowercasing independent of the device locale.
                    primaryName = constant.toString().toLowerCase(Locale.US);
                } else {
                    primaryName = annotation.value();
                    for (String alternate : annotation.alternate()) {
                        aliasToConstant.put(alternate, constant);
                    }
                }
                aliasToConstant.put(primaryName, constant);
                constantToName.put(constant, primaryName);
            }
        }

        @Override
        public final void write(JsonWriter out, TT value) throws IOException {
            Enum constant = (Enum) value;
            out.value(constant == null ? null : constantToName.get(constant));
        }

        @Override
        public final TT read(JsonReader in) throws IOException {
            TT constant;
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                constant = null;
            } else {
                // Strings matching no name or alternate, including a different case such as
                // ACTIVE, read as null rather than failing.
                constant = aliasToConstant.get(in.nextString());
            }
            return constant;
        }
    }
}
