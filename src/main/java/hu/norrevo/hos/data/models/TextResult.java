/*
 * Pairs a message text with an error flag; ofResource looks up a string resource and always flags
 * it as an error.
 */
package hu.norrevo.hos.data.models;

import hu.norrevo.hos.data.api.ph.PHApplication;

public final class TextResult {

    public boolean error;

    public String text;

    public static TextResult ofResource(int res) {
        // Dereferences PHApplication.instance, so it must be set before this is called.
        return TextResult.of(PHApplication.instance.getString(res), true);
    }

    public static TextResult of(String text, boolean error) {
        TextResult res = new TextResult();
        res.error = error;
        res.text = text;
        return res;
    }
}
