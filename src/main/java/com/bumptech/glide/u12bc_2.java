package com.bumptech.glide;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Collector;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;

/**
 * The app's merged static helpers for HTML parsing, argument checks and lifecycle scopes.
 */
public final class u12bc_2 {

    private u12bc_2() {
    }

    /** Parses an HTML page. */
    public static Document ਲ(String html) {
        return Jsoup.parse(html);
    }

    /** The elements under root (root included) that the evaluator matches. */
    public static Elements ਪ(Evaluator evaluator, Element root) {
        return Collector.collect(evaluator, root);
    }

    /** The coroutine scope bound to the owner's lifecycle. */
    public static LifecycleCoroutineScope ࢰ(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /** Throws when the argument is null; returns it otherwise. */
    public static <T> T 㛩(T argument, String name) {
        if (argument == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        return argument;
    }
}
