/*
 * Copies the settings a Builder collected; build snapshots the source list into an unmodifiable
 * copy, so sources added to the builder afterwards don't reach a built configuration.
 */
package com.ironsource.aura.aircon;

// Stand-in for AirCon's AirConConfiguration (see AirCon).

import android.content.Context;

import com.ironsource.aura.aircon.logging.Logger;
import com.ironsource.aura.aircon.source.ConfigSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AirConConfiguration {

    public final Context context;
    public final boolean loggingEnabled;
    public final Logger logger;
    public final JsonConverter jsonConverter;
    public final List<ConfigSource> configSources;

    AirConConfiguration(Builder builder) {
        context = builder.context;
        loggingEnabled = builder.loggingEnabled;
        logger = builder.logger;
        jsonConverter = builder.jsonConverter;
        configSources = Collections.unmodifiableList(new ArrayList<>(builder.configSources));
    }

    public static class Builder {
        private final Context context;
        private boolean loggingEnabled;
        private Logger logger;
        private JsonConverter jsonConverter;
        private final List<ConfigSource> configSources = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setLoggingEnabled(boolean enabled) {
            loggingEnabled = enabled;
            return this;
        }

        public Builder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder setJsonConverter(JsonConverter converter) {
            jsonConverter = converter;
            return this;
        }

        public Builder addConfigSource(ConfigSource source) {
            configSources.add(source);
            return this;
        }

        public AirConConfiguration build() {
            return new AirConConfiguration(this);
        }
    }
}
