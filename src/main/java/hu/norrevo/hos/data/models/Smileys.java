package hu.norrevo.hos.data.models;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Smiley GIFs bundled with the app (raw resources), by a part of their address on the sites
 * ("/dl/s/smile.gif"); HtmlImageGetter shows a bundled one instead of loading it. The app bundles
 * none, so every smiley is loaded from its site.
 */
public final class Smileys {
    public static final Map<String, Integer> RESOURCES = Collections.unmodifiableMap(new LinkedHashMap<>());

    private Smileys() {
    }
}
