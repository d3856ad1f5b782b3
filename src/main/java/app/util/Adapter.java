/*
 * Bundles several unrelated callbacks into one class. What each instance does depends on the int
 * kind and on what its two untyped slots, first and second, hold. Constructors fill those slots,
 * and each interface method casts them back to the type it needs. For the bitmap pool methods,
 * first is a KeyPool and second an AtomicMultiSet. For disk-cache keys, first is a
 * SizeBoundedCache and second a pool of MessageDigester objects. For window insets, first is a
 * Rect and second a ViewPager. Calling a method whose role does not match the slots fails on the
 * cast or on null.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsetsAnimation;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.room.u8b0_2;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;

import balancer.BalancerGroup;
import balancer.StateEntry;
import bitmappool.KeyPool;
import bitmappool.Options;
import bitmappool.PoolEntry;
import bitmappool.Poolable;
import bitmappool.SizeConfigKey;
import collection.AtomicMultiSet;
import connectivity.AddressGroup;
import connectivity.AttributeMap;
import connectivity.ChildSubchannel;
import connectivity.ConnectionState;
import connectivity.Observer;
import connectivity.StateInfo;
import decode.DecodeListener;
import app.cache.store.FileWriter;
import app.cache.store.MessageDigester;
import graphics.EdgeInsets;
import handler.ResponseHandler;
import headers.HeaderBuilder;
import app.linkpreview.MultiHolder;
import org.jsoup.nodes.Document;
import hu.norrevo.hos.data.models.ConnectionInfo;
import hu.norrevo.hos.data.models.TextResult;
import load.DecodeOptions;
import load.Decoder;
import load.HeaderParser;
import load.Key;
import app.settings.Logger2;
import navigation.ActivityStarter;
import objectpool.Pool;
import pooling.PoolFactory;
import app.forum.request.ResponseListener;
import app.forum.request.ResultListener;
import resource.DrawableResource;
import resource.StreamDecoder;
import com.android.volley.VolleyError;
import support.Listener;
import app.garrilia.util.SizeBoundedCache;
import support.Utils;
import text.Interpolations;
import wheel.TextFormatter;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

// Multi-role adapter; `kind` and the constructor used decide which role an instance plays.
public final class Adapter implements OnApplyWindowInsetsListener, Decoder, Poolable, Listener, TextFormatter, ResultListener, FileWriter, Observer {
    /**
     * Picks the role. Only format and toString branch on it directly, and the int-only constructor
     * uses it to decide what to allocate.
     */
    public int kind;
    /**
     * First role-specific slot. Each method casts it to what its role expects, for example
     * KeyPool, SizeBoundedCache, Rect, Intent, Context or ChildSubchannel.
     */
    public Object first;
    /**
     * Second role-specific slot, cast the same way: AtomicMultiSet, Pool, ViewPager, Bundle,
     * BalancerGroup, HeaderBuilder, Options or TextResult.
     */
    public Object second;

    /**
     * Stores the slots in argument order. The (second, first, kind) constructor below takes them
     * in the opposite order.
     */
    public Adapter(int kind, Object a, Object b) {
        this.kind = kind;
        first = a;
        second = b;

    }

    /**
     * Decodes through the platform ImageDecoder, passing a DecodeListener built from the requested
     * size and options. If the source decodes to anything other than an AnimatedImageDrawable,
     * this throws IOException instead of returning a still image.
     */
    public static DrawableResource decodeAnimatedDrawable(ImageDecoder.Source source, int width, int height, DecodeOptions options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new DecodeListener(width, height, options));
        if (!(drawable instanceof AnimatedImageDrawable)) {
            throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
        }
        return new DrawableResource((AnimatedImageDrawable) drawable, 2);
    }

    /**
     * Zero-pads an Integer to two digits: 7 gives "07" and 12 gives "12". Any value below 10 gets
     * the leading 0. The item must be an Integer or the cast throws.
     */
    @Override
    public String format(Object item) {
        switch (kind) {
            case 11:
                final int value = (Integer) item;
                if (value < 10) {
                    return Interpolations.concat("0", value);
                } else {
                    return Interpolations.concat("", value);
                }
            default:
                final int value2 = (Integer) item;
                if (value2 < 10) {
                    return Interpolations.concat("0", value2);
                } else {
                    return Interpolations.concat("", value2);
                }
        }
    }

    /**
     * Expects a JSONObject. When it has a captcha object, that object's html is handed on to build
     * a Document, and the matched image src is stored in second as a TextResult. Without a captcha
     * key, second keeps whatever it held before. A JSONException is logged. Either way, the
     * listener in first receives second.
     */
    @Override
    public void onResult(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        try {
            if (jsonObject.has("captcha")) {
                if (jsonObject.has("captcha")) {
                    String captchaHtml = jsonObject.getJSONObject("captcha").getString("html");
                    Document htmlPage = com.bumptech.glide.u12bc_2.ਲ(captchaHtml);
                    // Per jsoup, Elements.attr returns the src of the first matched img that has
                    // one, or an empty string when nothing matches. A missing image therefore
                    // gives an empty TextResult value, not an exception.
                    second = TextResult.of(htmlPage
                            .select("div.captcha-block").select("img").attr("src"), false);
                }
            }
        } catch (JSONException e) {
            Logger2.getInstance();
            Logger2.logException(e);
        }
        ((ResponseListener) first).onResponse((TextResult) second);
    }

    /**
     * Parses a header value from the file behind the ParcelFileDescriptorRewinder in first,
     * through a StreamDecoder that uses the Options in second. The finally block releases the
     * stream and rewinds the descriptor again, so the next reader starts from the beginning even
     * when parsing throws.
     */
    @Override
    public int decode(final HeaderParser parser) throws IOException {
        int orientation;
        StreamDecoder inputStream = null;
        try {
            // Rewinding before reading makes the parse start at offset 0, whatever earlier readers
            // consumed.
            FileDescriptor fd = ((ParcelFileDescriptorRewinder) first).rewindAndGet().getFileDescriptor();
            inputStream = new StreamDecoder(new FileInputStream(fd), (Options) second);
            orientation = parser.parse(inputStream, (Options) second);
        } finally {
            if (inputStream != null) {
                inputStream.release();
            }
            ((ParcelFileDescriptorRewinder) first).rewindAndGet();
        }

        return orientation;
    }


    /**
     * Files the bitmap under a key of width, height and config, so obtainBitmap only returns it
     * for an exact match on all three. A key is taken from the KeyPool queue when one is waiting;
     * otherwise keyPool.create() makes a new one.
     */
    @Override
    public void putBitmap(Bitmap bitmap) {
        AtomicMultiSet atomicMultiSet = (AtomicMultiSet) second;
        KeyPool keyPool = (KeyPool) first;

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final Bitmap.Config config = bitmap.getConfig();

        // Reuse a pooled key when one is available
        PoolEntry entry = (PoolEntry) ((Queue) keyPool.queue).poll();
        // A recycled key is overwritten in all three fields, so no size or config from its
        // previous use survives.
        SizeConfigKey key = (SizeConfigKey) (entry == null ? keyPool.create() : entry);
        key.width = width;
        key.height = height;
        key.config = config;

        atomicMultiSet.addToList(key, bitmap);
    }

    /**
     * Evicts without a key, so it serves trimming rather than a request. Which bitmap goes is up
     * to AtomicMultiSet.evictLast.
     */
    @Override
    public Bitmap removeLast() {
        AtomicMultiSet atomicMultiSet = (AtomicMultiSet) second;
        return (Bitmap) atomicMultiSet.evictLast();
    }

    /**
     * Builds the lookup key exactly as putBitmap does. A request for 100x50 ARGB_8888 can only
     * match a bitmap that was put with those same three values.
     */
    @Override
    public Bitmap obtainBitmap(final int width, final int height, Bitmap.Config config) {
        KeyPool keyPool = (KeyPool) first;

        PoolEntry entry = (PoolEntry) ((Queue) keyPool.queue).poll();
        final SizeConfigKey key = (SizeConfigKey) (entry == null ? keyPool.create() : entry);
        key.width = width;
        key.height = height;
        key.config = config;

        AtomicMultiSet atomicMultiSet = (AtomicMultiSet) second;
        return (Bitmap) atomicMultiSet.removeLast(key);
    }

    /**
     * Uses the same text as getBitmapKey, so a requested size and a stored bitmap of equal size
     * and config print identically.
     */
    @Override
    public String describeBitmapSize(int width, int height, Bitmap.Config config) {
        return describeBitmap(width, height, config);
    }

    @Override
    public String getBitmapKey(Bitmap bitmap) {
        return describeBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    @Override
    public int getBitmapByteSize(Bitmap bitmap) {
        return Utils.byteSizeOf(bitmap);
    }

    /**
     * Handles a state change for the ChildSubchannel in first, owned by the BalancerGroup in
     * second. TRANSIENT_FAILURE or IDLE triggers a helper refresh, and IDLE also asks the
     * subchannel to connect again. The stored state and picker are then updated unless the entry
     * is held in TRANSIENT_FAILURE.
     */
    @Override
    public void onSubchannelState(StateInfo stateInfo) {
        final BalancerGroup group = (BalancerGroup) second;
        final ChildSubchannel childSubchannel = (ChildSubchannel) first;
        HashMap map = group.subchannels;
        // The map key is rebuilt from the address list with AttributeMap.EMPTY. The registration
        // check below therefore compares addresses only, ignoring any attributes on the
        // subchannel's own group.
        AddressGroup addressGroup = childSubchannel.getAddressGroup();
        // Ignore state transitions for subchannels that are no longer registered.
        if (map.get(new AddressGroup(addressGroup.addresses, AttributeMap.EMPTY)) == childSubchannel) {
            ConnectionState state = stateInfo.state;
            ConnectionState transientFailure = ConnectionState.TRANSIENT_FAILURE;
            ConnectionState idle = ConnectionState.IDLE;
            if (state == transientFailure || state == idle) {
                group.helper.refresh();
            }
            ConnectionState newState = stateInfo.state;
            if (newState == idle) {
                childSubchannel.requestConnection();
            }
            // Example: with a stored TRANSIENT_FAILURE, a CONNECTING or IDLE report leaves the
            // entry and picker untouched, while READY replaces it. From any other stored state,
            // every report is recorded.
            StateEntry entry = BalancerGroup.lookupEntry(childSubchannel);
            // A subchannel in TRANSIENT_FAILURE keeps that state while it is CONNECTING or IDLE.
            if (!((StateInfo) entry.state).state.equals(transientFailure)
                    || !newState.equals(ConnectionState.CONNECTING) && !newState.equals(idle)) {
                // The entry is written before updatePicker so the rebuilt picker sees the new
                // state.
                entry.state = stateInfo;
                group.updatePicker();
            }
        }
    }

    /**
     * Same slots as the first constructor, with the arguments in (second, first, kind) order.
     */
    public Adapter(Object second, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Allocates from kind alone. Kind 8 gets a SizeBoundedCache built with 1000 and a synchronized
     * pool of size 10 for getSafeKey and hashKey. Kind 16 gets a HeaderBuilder in second for
     * addHeader. Kind 18 leaves both slots null. Any other kind gets the KeyPool and
     * AtomicMultiSet used by the bitmap pool methods.
     */
    public Adapter(int kind) {
        this.kind = kind;
        if (kind != 8) {
            if (kind != 16) {
                if (kind != 18) {
                    first = new KeyPool(0);
                    second = new AtomicMultiSet(7, null);
                }
            } else {
                second = new HeaderBuilder(7);
            }
        } else {
            first = new SizeBoundedCache(1000L);
            second = PoolFactory.synchronizedPool(10, new MultiHolder(this, 12));
        }
    }

    /**
     * Kind 5, with the string in first and the VolleyError in second.
     */
    public Adapter(String str, VolleyError requestResult) {
        this(5, str, requestResult);
    }

    /**
     * Kind 2: keeps the lower and upper bounds of an insets animation as EdgeInsets, which
     * toString prints.
     */
    public Adapter(WindowInsetsAnimation.Bounds boundsCompat) {
        kind = 2;
        first = EdgeInsets.fromPlatform(boundsCompat.getLowerBound());
        second = EdgeInsets.fromPlatform(boundsCompat.getUpperBound());
    }

    /**
     * Kind 4: the Rect in first is scratch space that every onApplyWindowInsets call overwrites
     * instead of allocating a new one.
     */
    public Adapter(ViewPager viewPager) {
        kind = 4;
        second = viewPager;
        first = new Rect();
    }

    public Adapter(u8b0_2 database) {
        kind = 0;
        first = database;
        second = new IsolatedBinder(this, database, 3);
    }

    /**
     * Kind 13 starts second as TextResult.of(null, true). onResult forwards that value unchanged
     * when no captcha arrives.
     */
    public Adapter(ResponseHandler handler) {
        kind = 13;
        second = TextResult.of(null, true);
        first = handler;
    }


    /**
     * Example: 100, 50, ARGB_8888 gives "[100x50], ARGB_8888". A null config prints as "null"
     * through string concatenation.
     */
    public static String describeBitmap(int width, int height, Bitmap.Config config) {
        return "[" + width + "x" + height + "], " + config;
    }


    /**
     * Maps a cache Key to a hex string, checking the SizeBoundedCache in first before hashing. The
     * lock is held only around get and put, and hashing runs outside it. Two threads missing on
     * the same key may both hash it; the digest is deterministic, so the later put stores the same
     * string.
     */
    public String getSafeKey(Key key) {
        String safeKey;
        synchronized (first) {
            SizeBoundedCache lruCache = (SizeBoundedCache) first;
            safeKey = (String) lruCache.get(key);
        }
        if (safeKey == null) {
            safeKey = hashKey(key);
        }
        synchronized (first) {
            SizeBoundedCache lruCache = (SizeBoundedCache) first;
            lruCache.put(key, safeKey);
        }
        return safeKey;
    }

    /**
     * Borrows a MessageDigester from the pool in second and feeds the key into its digest. The
     * digester goes back to the pool in finally, so an exception from updateDiskCacheKey still
     * returns it.
     */
    public String hashKey(Key key) {
        MessageDigester digester = (MessageDigester) ((Pool) second).acquire();
        com.bumptech.glide.u5e8_2.ʟ(digester);

        String hex;
        try {
            key.updateDiskCacheKey(digester.digest);
            byte[] digest = digester.digest.digest();
            // Utils.hexBuffer is one array shared by all callers, hence the lock. The loop fills
            // two chars per byte and new String copies the whole array, so a 32-byte digest
            // exactly fills a 64-char buffer.
            char[] buffer = Utils.hexBuffer;
            // Hex-encode the digest into the shared buffer
            synchronized (buffer) {
                for (int i = 0; i < digest.length; i++) {
                    byte b = digest[i];
                    int index = i * 2;
                    char[] hexChars = Utils.hexChars;
                    // High nibble first: byte 0xA7 writes hexChars[10] then hexChars[7]. The &
                    // 0xff stops a negative byte's sign bits from reaching the shift.
                    buffer[index] = hexChars[(b & 0xff) >>> 4];
                    buffer[index + 1] = hexChars[b & 0xf];
                }
                hex = new String(buffer);
            }
        } finally {
            ((Pool) second).release(digester);
        }
        return hex;

    }

    /**
     * Serializes the ConnectionInfo in first to the file as UTF-8 JSON with Gson, writing JSON
     * null when first is null. Returns false only after logging an IOException. The inner catches
     * rethrow write errors as JsonIOException, which is unchecked, so those propagate out of write
     * instead.
     */
    @Override
    public boolean write(File file) {
        boolean retValue = true;
        OutputStream outputStream = null;
        Class aClass;
        try {
            outputStream = new FileOutputStream(file);
            try (OutputStreamWriter writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8)) {
                Gson gson = new Gson();
                ConnectionInfo info = (ConnectionInfo) first;
                if (info != null) {
                    // Passing the runtime class makes Gson serialize the fields of the actual
                    // subclass, not just the declared type.
                    aClass = info.getClass();
                    try {
                        gson.toJson(info, aClass, gson.newJsonWriter(writer));
                    } catch (IOException e) {
                        throw new JsonIOException(e);
                    }
                } else {
                    try {
                        gson.toJson(JsonNull.INSTANCE, gson.newJsonWriter(writer));
                    } catch (IOException e) {
                        throw new JsonIOException(e);
                    }
                }
            }
            outputStream.flush();
            outputStream.close();
            Logger2.getInstance();
        } catch (IOException e) {
            Logger2.getInstance();
            Logger2.logException(e);
            retValue = false;
        }
        return retValue;
    }

    /**
     * first must be a Context. The ConnectivityManager is returned typed as Object.
     */
    @Override
    public Object getConnectivityManager() {
        Context context = (Context) first;
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Validates one header and stores it in the HeaderBuilder in second, replacing any header
     * whose name matches ignoring case. The name must be non-empty. Name and value may only hold
     * characters 0x20 to 0x7e, so a tab is rejected. A null value is rejected. The value is
     * checked before trimming and stored trimmed.
     */
    public void addHeader(String str, String str2) {
        HeaderBuilder builder = (HeaderBuilder) second;
        if (!str.isEmpty()) {
            for (int i = 0; i < str.length(); i++) {
                char charAt2 = str.charAt(i);
                if (charAt2 <= '\u001f' || charAt2 >= '\u007f') {
                    throw new IllegalArgumentException(
                            String.format(Locale.US, "Unexpected char %#04x at %d in header name: %s", Integer.valueOf((int) charAt2), Integer.valueOf(i), str));
                }
            }
            if (str2 == null) {
                throw new IllegalArgumentException("value == null");
            }

            for (int i2 = 0; i2 < str2.length(); i2++) {
                char charAt3 = str2.charAt(i2);
                if (charAt3 <= '\u001f' || charAt3 >= '\u007f') {
                    throw new IllegalArgumentException(
                            String.format(Locale.US, "Unexpected char %#04x at %d in header value: %s", Integer.valueOf((int) charAt3), Integer.valueOf(i2), str2));
                }
            }
            // namesAndValues alternates name and value, so the loop steps by 2 over names. After
            // removing a pair at i3 it steps back 2, so the pair that shifted into i3 is checked
            // too. Example: [Host, a, host, b] with name HOST loses both pairs before the append.
            for (int i3 = 0; i3 < builder.namesAndValues.size(); i3 += 2) {
                if (str.equalsIgnoreCase((String) builder.namesAndValues.get(i3))) {
                    // Drop the existing name/value pair before appending the new one.
                    builder.namesAndValues.remove(i3);
                    builder.namesAndValues.remove(i3);
                    i3 -= 2;
                }
            }
            // The new pair is appended at the end, so a replaced header moves after all other
            // headers.
            builder.namesAndValues.add(str);
            builder.namesAndValues.add(str2.trim());
        } else {
            throw new IllegalArgumentException("name is empty");
        }
    }

    /**
     * Sets the URI on the Intent held in first, changing that instance for any later use. Then
     * starts it with the Bundle in second.
     */
    public void launchWithData(Context context, Uri uri) {
        ((Intent) first).setData(uri);
        ActivityStarter.startActivity(context, (Intent) first, (Bundle) second);
    }

    /**
     * Lets the view apply the insets first. Consumed insets are returned as is, without visiting
     * any children. Otherwise every child receives the same insets, and the smallest system-window
     * inset per side across the pager and its children is kept. Example: pager top 80 and children
     * reporting 80 and 0 leaves top 0. The minima are then set on a Category built from the
     * applied insets.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat originalInsets) {
        WindowInsetsCompat consumedInsets = ViewCompat.onApplyWindowInsets(view, originalInsets);
        // If the insets are consumed no need to calculate minimum insets.
        if (consumedInsets.isConsumed()) {
            return consumedInsets;
        }
        Rect rect = (Rect) first;
        ViewPager pager = (ViewPager) second;

        rect.left = consumedInsets.getSystemWindowInsetLeft();
        rect.top = consumedInsets.getSystemWindowInsetTop();
        rect.right = consumedInsets.getSystemWindowInsetRight();
        rect.bottom = consumedInsets.getSystemWindowInsetBottom();

        for (int i = 0, count = pager.getChildCount(); i < count; i++) {
            WindowInsetsCompat childResult =
                    ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), consumedInsets);
            rect.left = Math.min(childResult.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childResult.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childResult.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childResult.getSystemWindowInsetBottom(), rect.bottom);
        }
        Category builder = new Category(consumedInsets);
        builder.setInsets(EdgeInsets.of(rect.left, rect.top, rect.right, rect.bottom));

        return builder.build();
    }

    /**
     * Kind 2 prints both bounds, kind 7 labels the second slot, and other kinds fall back to
     * Object.toString.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 2:
                return "Bounds{lower=" + first + " upper=" + (EdgeInsets) second + "}";
            case 7:
                return "AttributeStrategy:\n  " + second;
        }
        return super.toString();
    }

}
