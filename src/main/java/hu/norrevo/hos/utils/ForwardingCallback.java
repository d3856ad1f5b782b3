package hu.norrevo.hos.utils;

import app.settings.Logger2;

import requests.ClickableListener;
import requests.ErrorCallback;
import requests.RequestResult;

import ui.StringListener;

import java.util.Objects;

/**
 * Forwards string results to the listener. Errors arrive there as a null response, so the listener
 * must accept null.
 */
public final class ForwardingCallback implements ClickableListener, ErrorCallback {

    public final ClickableListener delegate;

    public ForwardingCallback(String PropertyAccessor, StringListener callback) {
        this.delegate = callback;
    }

    @Override
    public final void onError(RequestResult requestResult) {
        Logger2 logger = Logger2.getInstance();
        Objects.toString(requestResult);
        logger.getClass();
        this.delegate.onResponse(null);
    }

    @Override
    public final void onResponse(Object result) {
        // Any non-String result throws ClassCastException before anything is forwarded.
        String value = (String) result;
        Logger2.getInstance().getClass();
        this.delegate.onResponse(value);
    }
}
