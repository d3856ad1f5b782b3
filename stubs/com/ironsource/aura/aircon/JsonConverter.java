package com.ironsource.aura.aircon;

// Stand-in for AirCon's JsonConverter (see AirCon).

import java.lang.reflect.Type;

public interface JsonConverter {

    <T> T fromJson(String json, Type type);

    String toJson(Object value);
}
