// Stand-in for com.google.firebase.remoteconfig.internal.ConfigContainer (Firebase Remote Config, not
// served here): one fetched set of config values and the time it was fetched.
package com.google.firebase.remoteconfig.internal;

import java.util.Date;

import org.json.JSONObject;

public final class ConfigContainer {
    /** The values by key. */
    public final JSONObject 㰧;
    /** When the values were fetched (fetchTime). */
    public final Date ㅞ;

    public ConfigContainer(JSONObject configs, Date fetchTime) {
        this.㰧 = configs;
        this.ㅞ = fetchTime;
    }
}
