package com.ironsource.aura.aircon.source;

// Stand-in for AirCon's ConfigSource (see com.ironsource.aura.aircon.AirCon): typed reads of remote values,
// answering the given default when the key holds no usable value.

import java.util.Set;

public interface ConfigSource {

    Integer getInteger(String key, Integer defaultValue);

    Long getLong(String key, Long defaultValue);

    Boolean getBoolean(String key, Boolean defaultValue);

    String getString(String key, String defaultValue);

    Set<String> getStringSet(String key, Set<String> defaultValue);
}
