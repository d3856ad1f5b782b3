/*
 * Bundles several small Glide and app callbacks into one class whose integer kind only toString
 * reads; every other method behaves the same for every kind. transform copies a GIF drawable's
 * buffer into a BytesResource, build creates a RequestManager per call, and the listener registry
 * starts each added listener at once without keeping it. The no-argument and Object constructors
 * give kind 28, the single-int constructor filters to a known set, and the two-int constructor
 * stores any value.
 */
package engine;

import android.app.Activity;
import android.content.Context;

import buffer.BufferUtils;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;




import html.HtmlBase;
import html.HtmlTagHandler;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;


import lifecycle.CacheKey;
import app.lifecycle.LifecycleEvent;
import app.lifecycle.LifecycleListener;
import app.lifecycle.ListenerRegistry;


import provider.ResourceProvider;

import slice.ByteSlice;


import util.exceptions.Preconditions2;

import viewmodel.CommentsViewModel;

/**
 * Shared implementation of several callback interfaces; {@link #kind} selects the variant.
 */
public final class GlideComponents implements Transformation, ListenerRegistry, RequestManagerRetriever.RequestManagerFactory, LifecycleEvent, CacheKey, HtmlTagHandler, HtmlBase, ResourceProvider, CommentsViewModel {

    /**
     * Public and non-final, so it can change after construction; in toString, 29 selects a fixed
     * message.
     */
    public int kind;

    /**
     * this(null) binds to the Object constructor because null cannot be an int, so kind becomes
     * 28.
     */
    public GlideComponents() {
        this(null);
    }

    @Override
    public RequestManager build(Glide glide, Lifecycle registry, RequestManagerTreeNode event, Context context) {
        // Each call builds a new RequestManager from the given Glide instance, lifecycle, tree
        // node and context; nothing is cached.
        return new RequestManager(glide, registry, event, context);
    }

    /**
     * Example: 20 is kept, while 24, 26 or 27 become 13.
     */
    public GlideComponents(int kind) {
        // Kinds outside the known set fall back to 13.
        switch (kind) {
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 25:
                this.kind = kind;
                break;
            default:
                this.kind = 13;
                break;
        }
    }

    /**
     * The argument is not read; kind is always 28.
     */
    public GlideComponents(Object ignored) {
        kind = 28;
    }

    public static List toStringList(String... values) {
        // Copying into a new ArrayList first means later writes to the caller's array do not show
        // in the list passed on.
        return Preconditions2.unmodifiableList(new ArrayList<>(Arrays.asList(values)));
    }

    /**
     * Stores kind unfiltered; this is the only constructor that can set values such as 27 or 29.
     */
    public GlideComponents(int kind, int unused) {
        this.kind = kind;

    }

    /**
     * Kind 27, the comment pager's transformer, has no margin: the pages stay where the pager lays
     * them out.
     */
    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public final String toString() {
        // Every kind except 29 uses Object's class-name-and-hash form.
        switch (kind) {
            case 29:
                return "service config is unused";
            default:
                return super.toString();
        }
    }

    @Override
    public final Object newList() {
        // Returns a new empty list on each call, so callers never share one.
        return new ArrayList<>();
    }

    @Override
    public void addListener(LifecycleListener listener) {
        // The listener is started at once and not stored, so it gets no later calls from here and
        // removeListener has nothing to undo.
        listener.onStart();
    }

    @Override
    public void removeListener(LifecycleListener listener) {
    }

    @Override
    public void onActivity(Activity activity) {

    }

    @Override
    public final Resource transform(Resource resource, Options options) {
        // The cast throws ClassCastException unless the resource holds a GIF drawable.
        ByteBuffer buffer = ((GifDrawable) resource.get()).getBuffer().asReadOnlyBuffer();
        // Reads the shared buffer reference; the value itself is not used here.
        AtomicReference reference = BufferUtils.BUFFER_REF;
        ByteSlice slice;
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            byte[] array = buffer.array();
            int arrayOffset = buffer.arrayOffset();
            int limit = buffer.limit();
            slice = new ByteSlice();
            slice.data = array;
            slice.offset = arrayOffset;
            slice.limit = limit;
        } else {
            slice = null;
        }
        byte[] bytes;
        // The backing array is returned without copying only when the slice covers it from offset
        // 0 to its full length.
        if (slice != null && slice.offset == 0 && slice.limit == ((byte[]) slice.data).length) {
            bytes = buffer.array();
        } else {
            // Rewinding to 0 makes get fill bytes from the start up to limit; a buffer left at
            // position p would otherwise read from p and underflow when fewer than limit bytes
            // remain.
            ByteBuffer copy = buffer.asReadOnlyBuffer();
            bytes = new byte[copy.limit()];
            ByteBuffer rewound = (ByteBuffer) ((Buffer) copy).position(0);
            copy.get(bytes);
        }
        // Example: a GIF buffer with limit 1024 yields a resource over a 1024-byte array.
        return new BytesResource(bytes);
    }
}
