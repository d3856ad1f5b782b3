package com.ironsource.aura.aircon.source;

// Stand-in for AirCon's ConfigSourceRepository (see com.ironsource.aura.aircon.AirCon): the configured
// sources, looked up by class.

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConfigSourceRepository {

    private final List<ConfigSource> sources = new ArrayList<>();

    public synchronized void addSources(Collection<? extends ConfigSource> configSources) {
        sources.addAll(configSources);
    }

    public synchronized void clear() {
        sources.clear();
    }

    /** The first configured source of that class; throws while none is configured (AirCon not initialised). */
    public synchronized <T extends ConfigSource> T getSource(Class<T> sourceClass) {
        for (ConfigSource source : sources) {
            if (sourceClass.isInstance(source)) {
                return sourceClass.cast(source);
            }
        }
        throw new IllegalStateException("No config source of " + sourceClass.getName() + " (AirCon not initialised)");
    }
}
