package com.ironsource.aura.aircon;

// Stand-in for AirCon (com.ironsource.aura.aircon, ironSource's remote-config library, not on Maven
// Central): the singleton that holds the configured sources and logger. Only the members the app calls.

import com.ironsource.aura.aircon.logging.Logger;
import com.ironsource.aura.aircon.source.ConfigSourceRepository;

public class AirCon {

    private static final AirCon INSTANCE = new AirCon();

    private AirConConfiguration configuration;
    private final ConfigSourceRepository configSourceRepository = new ConfigSourceRepository();

    public static AirCon get() {
        return INSTANCE;
    }

    public synchronized void init(AirConConfiguration configuration) {
        this.configuration = configuration;
        configSourceRepository.clear();
        configSourceRepository.addSources(configuration.configSources);
    }

    public boolean isInitialized() {
        return configuration != null;
    }

    public ConfigSourceRepository getConfigSourceRepository() {
        return configSourceRepository;
    }

    public JsonConverter getJsonConverter() {
        return configuration != null ? configuration.jsonConverter : null;
    }

    /** The configured logger while logging is enabled; otherwise one that drops everything. */
    public Logger getLogger() {
        AirConConfiguration config = configuration;
        if (config == null || !config.loggingEnabled || config.logger == null) {
            return Logger.NONE;
        }
        return config.logger;
    }
}
