package hu.norrevo.hos.utils;

import android.content.SharedPreferences;

/**
 * A small holder that stands in for several one-value holders: built with a kind it keeps a value
 * in delegate (the rate limiter's last request time), built around SharedPreferences it keeps them
 * in preferences (the user's credentials store), and built around another object it only marks a
 * place in a text (where an aligned paragraph starts).
 */
public final class AccessibleBitmapHolder {
    public final Object owner;
    public Object delegate;
    public Object preferences;

    public AccessibleBitmapHolder(int kind) {
        this.owner = null;
    }

    public AccessibleBitmapHolder(SharedPreferences preferences) {
        this.owner = null;
        this.preferences = preferences;
    }

    public AccessibleBitmapHolder(Object owner) {
        this.owner = owner;
    }
}
