/*
 * Joins a Volley request's success and error callbacks onto one Listener: a result is cast to
 * String and passed on, an error is passed on as null.
 */
package hu.norrevo.hos.utils;

import app.settings.Logger2;

import com.android.volley.Response.Listener;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

import java.util.Objects;

public final class ForwardingCallback implements Listener, ErrorListener {

    public final Listener delegate;

    /**
     * The string argument is not stored; only the callback is kept.
     */
    public ForwardingCallback(String PropertyAccessor, Listener callback) {
        this.delegate = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError requestResult) {
        Logger2 logger = Logger2.getInstance();
        Objects.toString(requestResult);
        logger.getClass();
        // The delegate must treat null as the failure signal.
        this.delegate.onResponse(null);
    }

    @Override
    public final void onResponse(Object result) {
        // A non-String result throws ClassCastException here.
        String value = (String) result;
        Logger2.getInstance().getClass();
        this.delegate.onResponse(value);
    }
}
