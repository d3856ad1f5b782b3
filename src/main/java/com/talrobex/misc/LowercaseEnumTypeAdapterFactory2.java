/*
 * Gson factory that reads and writes every enum as the lowercase US-locale form of its toString(),
 * ignoring @SerializedName; the lookup map is built in each create call and shared by the adapter
 * it returns.
 */
package com.talrobex.misc;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public class LowercaseEnumTypeAdapterFactory2 implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public final TypeAdapter create(Gson gson, TypeToken type) {
        Class rawType = type.getRawType();
        if (!rawType.isEnum()) {
            return null;
        }
        final HashMap<String, Object> lowercaseToConstant = new HashMap();
        for (Object constant : rawType.getEnumConstants()) {
            // When two constants lowercase to the same string, the later one in declaration order
            // is the one read back.
            lowercaseToConstant.put(constant.toString().toLowerCase(Locale.US), constant);
        }
        return new TypeAdapter() {
            public final void write(JsonWriter out, Object value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                LowercaseEnumTypeAdapterFactory2.this.getClass();
                out.value(value.toString().toLowerCase(Locale.US));
            }

            public final Object read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                // An unknown string, such as "Red" for a constant RED that writes "red", returns
                // null.
                return lowercaseToConstant.get(in.nextString());
            }
        };
    }
}
