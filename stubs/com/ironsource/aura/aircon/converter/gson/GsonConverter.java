/*
 * Passes both directions to one Gson, a default one unless given.
 */
package com.ironsource.aura.aircon.converter.gson;

// Stand-in for AirCon's Gson converter (see com.ironsource.aura.aircon.AirCon).

import com.google.gson.Gson;
import com.ironsource.aura.aircon.JsonConverter;

import java.lang.reflect.Type;

public class GsonConverter implements JsonConverter {

    private final Gson gson;

    public GsonConverter() {
        this(new Gson());
    }

    public GsonConverter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    @Override
    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
