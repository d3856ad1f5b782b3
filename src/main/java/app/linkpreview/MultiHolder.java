/*
 * One class plays many unrelated roles, chosen by kind: a Volley request queue for link previews,
 * a keyed pool kept as a circular doubly linked list, per-thread object recycling, a lock-guarded
 * map of start/stop tokens per work id, and callbacks for image typing, card padding, preference
 * expansion, minute formatting and an upload reply. It also holds static helpers that read page
 * metadata out of parsed HTML. The slots data and store mean different things in each role. Each
 * method casts them to the types its role expects, so a method only works on an instance built by
 * the matching constructor. The keyed pool keeps data as a sentinel head and store as a
 * key-to-entry map, and both must change together.
 */
package app.linkpreview;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.u36e9_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.work.impl.StartStopToken;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.preference.provider.PreferenceProvider;
import com.talrobex.misc.AppUtils;
import com.talrobex.misc.HttpStack;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.activities.ImagePickerActivity;
import hu.norrevo.hos.utils.AnalyticsTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URI;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.CacheKey;

import app.util.Adapter;
import app.util.MultiSwitchHelper;
import androidx.work.impl.model.WorkGenerationalId;

import prefs.HandlerHolder;
import prefs.MenuBuilder;

import text.Interpolations;
import anim.UpdateTask;

import com.android.volley.Response;
import com.android.volley.RequestQueue;

import loader.ActivityClickListener;

import org.jsoup.select.Elements;

import pool.ArrayPool;
import pool.Category;
import pool.LruKey;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Document;

import util.exceptions.Preconditions2;

import imageheader.ImageParser;
import imageheader.StateListener;

import imageloading.ImageLoader;

import wheel.TextFormatter;

import dialogs.ProgressDialog;

import app.metadata.MetaData;

import request.RequestUrl;

import formatting.FormatHolder;

import engine.GlideComponents;

import buffers.PoolBuffer;
import buffers.StreamWrapper;

import streams.StreamReader;

import maps.SizeBoundedPool;

import app.settings.Logger2;

import diskcache.BufferPool;
import com.android.volley.toolbox.DiskBasedCache;

import http.HttpClientProvider;

import toast.ToastHelper;

public final class MultiHolder implements MenuBuilder, StateListener, TextFormatter, Response.Listener {

    // selects which of the roles this object plays; set by the constructors
    public int kind;

    /**
     * Role-dependent slot: the sentinel list head, the lock object, the request queue, a listener,
     * a URL, a ThreadLocal or a progress dialog, depending on kind.
     */
    public Object data;

    /**
     * Role-dependent slot paired with data, for example the key map of the pool, the guarded token
     * map, a CardView, a Supplier or an ArrayPool.
     */
    public final Object store;

    /**
     * Lazily created by getInstance and then reused for every later call.
     */
    public static MultiHolder instance;

    /**
     * Builds kind 14, the started Volley request queue with its disk cache.
     */
    public MultiHolder() {
        this(14, null);
    }

    /**
     * Kind 8 keeps the listener in data, which getByClass delegates to.
     */
    public MultiHolder(ActivityClickListener listener) {
        this.kind = 8;
        this.store = new u36e9_2(6);
        this.data = listener;
    }

    public MultiHolder(CardView view) {
        this.kind = 1;
        this.store = view;
    }

    /**
     * Argument order here is (store, data, kind); the constructor below takes (kind, data, store),
     * so swapping calls silently swaps the slots.
     */
    public MultiHolder(Object o, Object obj, int i) {
        this.kind = i;
        this.store = o;
        this.data = obj;
    }

    public MultiHolder(int i, Object o, Object obj) {
        this.kind = i;
        this.data = o;
        this.store = obj;
    }

    /**
     * The argument is ignored and data stays null.
     */
    public MultiHolder(Object o) {
        this(15, null);
    }

    public MultiHolder(Adapter adapter, int i) {
        this(adapter, null, i);
    }

    /**
     * Kind 18 keeps the given buffer in store and wraps a fresh zero-sized buffer in data.
     */
    public MultiHolder(PoolBuffer poolBuffer) {
        this.kind = 18;
        this.store = poolBuffer;
        this.data = new StreamWrapper(new PoolBuffer(0));
    }

    public MultiHolder(MultiSwitchHelper helper) {
        this(new ActivityClickListener(helper));
    }

    /**
     * Kind 16 keeps the request URL in data for toString; calling getClass on the second element
     * throws NullPointerException at once if it is null.
     */
    public MultiHolder(Adapter adapter) {
        this.kind = 16;
        this.data = (RequestUrl) adapter.first;
        ToastHelper helper = (ToastHelper) adapter.second;
        helper.getClass();
        this.store = new ImageLoader(helper, 0);
    }

    /**
     * Each case fills both slots for its role; kinds 15 and 17 leave data null.
     */
    public MultiHolder(int i, Object o) {
        this.kind = i;
        switch (i) {
            case 7:
                // Data becomes the sentinel head of the circular list, and store maps each key to
                // its list entry.
                this.data = new Category(null);
                this.store = new HashMap();
                return;
            case 10:
                this.data = new AtomicReference(null);
                this.store = new SizeBoundedPool(0);
                return;
            case 14: {
                Context context = PHApplication.appContext;
                // Responses are cached on disk under the app cache directory, in a folder named
                // volley_preview.
                File file = new File(context.getCacheDir(), "volley_preview");
                DiskBasedCache cache = new DiskBasedCache(file);
                HttpStack stack = new HttpStack(HttpClientProvider.getClient());
                com.android.volley.toolbox.BasicNetwork network = new com.android.volley.toolbox.BasicNetwork(stack, new BufferPool());
                this.store = new WeakHashMap();
                // The third argument gives the queue 4 network dispatcher threads.
                RequestQueue queue = new RequestQueue(cache, network, 4);
                this.data = queue;
                // Nothing is dispatched until start is called, so requests added earlier would
                // wait.
                queue.start();
                return;
            }
            case 15:
                this.store = null;
                return;
            case 17:
                this.store = null;
                return;
            default:
                // Data is a bare lock object; hasKey, getOrCreateTracker, removeTracker and
                // takeAllByWorkSpecId all synchronize on it around the LinkedHashMap in store.
                this.data = new Object();
                this.store = new LinkedHashMap();
                return;
        }
    }

    /**
     * Builds the shared kind 0 instance from the provider context on first call. If the context is
     * still null it throws and caches nothing, so a later call can succeed.
     */
    public static synchronized MultiHolder getInstance() {
        MultiHolder result;
        synchronized (MultiHolder.class) {
            if (instance == null) {
                Context context = PreferenceProvider.䀍;
                if (context != null) {
                    instance = new MultiHolder(0, context, new HashMap());
                } else {
                    throw new IllegalStateException("context == null");
                }
            }
            result = instance;
        }
        return result;
    }
    
    /**
     * Fills MetaData from a parsed page, trying selectors in priority order and taking the first
     * non-empty value. Image links and favicons are made absolute against originalUrl. The result
     * url falls back to originalUrl when no usable og:url is present.
     */
    public static MetaData parseMetaData(String originalUrl, Document doc) {
        MetaData metaData = new MetaData();
        AbstractCollection metaElements = doc.getElementsByTag("meta");
        // Elements.attr yields the value from the first matching element that has it, or an empty
        // string, so a missing og:title falls through to the title tag.
        String title = doc.select("meta[property=og:title]").attr("content");
        if (TextUtils.isEmpty(title)) {
            title = doc.title();
        }
        metaData.title = title;
        metaData.description = "";
        String[] selectors = new String[]{"meta[name=description]", "meta[name=Description]", "meta[property=og:description]"};
        // Declared here and reused as the loop counter of the link fallback below.
        int i = 0;
        for (int i2 = 0; i2 < 3; i2++) {
            String description = doc.select(selectors[i2]).attr("content");
            if (!description.isEmpty()) {
                metaData.description = description;
                break;
            }
        }
        Elements mediums = doc.select("meta[name=medium]");
        String mediaType;
        // A meta medium tag wins over og:type, with the value image reported as photo.
        if (mediums.size() > 0) {
            mediaType = mediums.attr("content");
            if (mediaType.equals("image")) {
                mediaType = "photo";
            }
        } else {
            mediaType = doc.select("meta[property=og:type]").attr("content");
        }
        metaData.mediaType = mediaType;
        String[] imageSelectors = new String[]{"meta[property=og:image]", "meta[itemprop=image]", "meta[name=msapplication-TitleImage]"};
        for (int i2 = 0; i2 < 3; i2++) {
            Elements images = doc.select(imageSelectors[i2]);
            if (images.size() > 0) {
                String value = null;
                // Stops at the first element with non-empty content, so one empty og:image tag
                // does not hide a later one.
                for (int j = 0; TextUtils.isEmpty(value) && j < images.size(); j++) {
                    value = ((Element) images.get(j)).attr("content");
                }
                if (!TextUtils.isEmpty(value)) {
                    metaData.imageUrl = resolveUrl(originalUrl, value);
                    break;
                }
            }
        }
        // Link tags are consulted only when no meta tag gave an image.
        if (TextUtils.isEmpty(metaData.imageUrl)) {
            String[] formLinkSelectors2 = new String[]{"link[rel=image_src]", "link[rel=apple-touch-icon]", "link[rel=icon]", "link[rel=apple-touch]", "link[rel='shortcut icon']"};
            for (i = 0; i < 5; i++) {
                String value2 = doc.select(formLinkSelectors2[i]).attr("href");
                if (!value2.isEmpty()) {
                    metaData.imageUrl = resolveUrl(originalUrl, value2);
                    break;
                }
            }
        }
        if (originalUrl.matches(".+amazon\\..{2,3}/.+")) {
            Elements amazonImages = doc.body().select("#leftCol img[onload]");
            if (amazonImages.size() > 0) {
                metaData.imageUrl = amazonImages.attr("src");
            }
        }
        String[] formLinkSelectors = new String[]{"link[rel=apple-touch-icon]", "link[rel=icon]", "link[rel='shortcut icon']"};
        for (int i2 = 0; i2 < 3; i2++) {
            String value = doc.select(formLinkSelectors[i2]).attr("href");
            if (!value.isEmpty()) {
                metaData.favicon = resolveUrl(originalUrl, value);
                break;
            }
        }
        // Every meta tag is visited, so if a page repeats og:url or og:site_name the last one
        // wins.
        Iterator it = metaElements.iterator();
        while (it.hasNext()) {
            Element meta = (Element) it.next();
            if (meta.hasAttr("property")) {
                String p = meta.attr("property").trim();
                if (p.equals("og:url")) {
                    String content = meta.attr("content");
                    // An og:url without a dot is ignored, leaving the page URL as fallback.
                    if (content.contains(".")) {
                        metaData.url = content;
                    }
                }
                if (p.equals("og:site_name")) {
                    metaData.siteName = meta.attr("content");
                }
            }
        }
        if (TextUtils.isEmpty(metaData.url)) {
            metaData.url = originalUrl;
        }
        return metaData;
    }

    public static String resolveUrl(String baseUrl, String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
            url = "https:" + url;
        }
        if (URLUtil.isValidUrl(url)) {
            return url;
        }
        String uri = null;
        URI resolved = null;
        // If the base parses but url cannot be resolved, resolved still holds the base URI and the
        // base is returned. If the base itself fails to parse, the result is null.
        try {
            resolved = new URI(baseUrl);
            resolved = resolved.resolve(url);
        } catch (Exception e) {
            com.google.crypto.tink.shaded.protobuf.u35d2.㽨(e);
        }
        return resolved != null ? resolved.toString() : uri;
    }
    
    @Override
    public final String toString() {
        // Kind 7 lists each group as {key:count} in list order, for example GroupedLinkedMap(
        // {k1:2}, {k2:0} ).
        switch (this.kind) {
            case 7:
                StringBuilder s = new StringBuilder("GroupedLinkedMap( ");
                boolean cycled = false;
                for (Category current = ((Category) this.data).next; !current.equals(this.data); current = current.next) {
                    cycled = true;
                    s.append('{');
                    s.append(current.key);
                    s.append(':');
                    s.append(current.items != null ? current.items.size() : 0);
                    s.append("}, ");
                }
                // Trims the trailing comma and space only when at least one entry was printed.
                if (cycled) {
                    s.delete(s.length() - 2, s.length());
                }
                s.append(" )");
                return s.toString();
            case 16:
                return "Request{url=" + this.data + "}";
            default:
                return super.toString();
        }
    }
    
    /**
     * Returns t to this thread's pool, keeping at most 12 objects and dropping the rest.
     */
    public final void recycle(Object t) {
        Stack<Object> stack = getStack();
        if (stack.size() < 12) {
            stack.push(t);
        }
    }

    public final synchronized ArrayList getByClass(Class cls) {
        return ((ActivityClickListener) this.data).getListeners(cls);
    }

    /**
     * Reads under the same lock as the other token methods, so it never sees a half-finished
     * update.
     */
    public final boolean hasKey(WorkGenerationalId key) {
        boolean containsKey;
        synchronized (this.data) {
            containsKey = ((Map) this.store).containsKey(key);
        }
        return containsKey;
    }

    /**
     * Values under 10 get a leading 0 prefix, so 7 is passed with 0 and 12 with an empty prefix. A
     * non-Integer argument throws ClassCastException.
     */
    @Override
    public final String format(Object minute) {
        FormatHolder holder = (FormatHolder) this.data;
        int intValue = ((Integer) minute).intValue();
        GlideComponents components = (GlideComponents) holder;
        components.getClass();
        return Interpolations.format(intValue < 10 ? "0" : "", intValue);
    }

    /**
     * Kind 1 forwards the padding to the CardView held in store.
     */
    public final void setContentPadding(int left, int top, int right, int bottom) {
        ((CardView) store).setContentPadding(left, top, right, bottom);
    }

    /**
     * Expands the group to show all children, then reposts the update task. Removing it first
     * keeps at most one pending run on the handler.
     */
    @Override
    public final boolean scheduleUpdate(Preference preference) {
        ((PreferenceGroup) this.data).setInitialExpandedChildrenCount(Integer.MAX_VALUE);
        HandlerHolder holder = (HandlerHolder) this.store;
        Handler handler = holder.handler;
        UpdateTask task = holder.task;
        handler.removeCallbacks(task);
        handler.post(task);
        ((PreferenceGroup) this.data).getClass();
        return true;
    }
    
    /**
     * Looks up the group for key and moves it to the front, just after the head, then pops its
     * newest item, or returns null if it has none. When the group already exists, the passed key
     * is recycled because the map keeps its own equal key.
     */
    public final Object removeLast(LruKey key) {
        Category head;
        Category entry = (Category) ((Map) this.store).get(key);
        if (entry == null) {
            entry = new Category(key);
            ((Map) this.store).put(key, entry);
        } else {
            key.recycle();
        }
        // Unlinks the entry from its current position before splicing it in after the head.
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
        head = (Category) this.data;
        entry.next = head.next;
        entry.prev = head;
        entry.prev.next = entry;
        entry.next.prev = entry;
        return (entry.items != null ? entry.items.size() : 0) > 0 ? entry.items.remove((entry.items != null ? entry.items.size() : 0) - 1) : null;
    }

    
    /**
     * Data is a ThreadLocal holding a SoftReference to this thread's stack; it must yield a
     * reference on every thread. When the collector has cleared the stack, a new empty one
     * replaces it.
     */
    public final Stack getStack() {
        ThreadLocal threadLocal = (ThreadLocal) this.data;
        Stack<Object> stack = (Stack) ((SoftReference) threadLocal.get()).get();
        if (stack != null) {
            return stack;
        }
        Stack<Object> stack2 = new Stack<>();
        ((ThreadLocal) this.data).set(new SoftReference(stack2));
        return stack2;
    }

    
    /**
     * Appends obj to the group for safeKey. A new group is linked just before the head, at the
     * tail, where evictLast looks first; an existing group keeps its place.
     */
    public final void addToList(LruKey safeKey, Object obj) {
        Category entry = (Category) ((Map) store).get(safeKey);
        if (entry == null) {
            entry = new Category(safeKey);
            // Self-links the new entry before splicing it into the ring.
            entry.prev = entry;
            entry.next = entry;
            Category head = (Category) data;
            entry.next = head;
            entry.prev = head.prev;
            entry.next.prev = entry;
            entry.prev.next = entry;
            ((Map) this.store).put(safeKey, entry);
        } else {
            // The map already holds an equal key, so this duplicate is given back for reuse.
            safeKey.recycle();
        }
        if (entry.items == null) {
            entry.items = new ArrayList<>();
        }
        entry.items.add(obj);
    }

    /**
     * Reuses an object from this thread's pool when one is there; otherwise the Supplier in store
     * makes a new one.
     */
    public final Object takeOrCreate() {
        Stack<Object> stack = getStack();
        if (!stack.isEmpty()) {
            return stack.pop();
        }
        return ((Supplier) this.store).get();
    }

    /**
     * Reads the image header through a stream on the rewound descriptor, taking buffers from the
     * ArrayPool in store. The finally block closes the reader and rewinds again even when parsing
     * throws, so the next reader starts at offset zero.
     */
    @Override
    public final ImageType getImageType(ImageParser parser) throws IOException {
        StreamReader reader = null;
        try {
            reader = new StreamReader(new FileInputStream(((ParcelFileDescriptorRewinder) this.data).rewindAndGet().getFileDescriptor()), (ArrayPool) this.store);
            return parser.getType(reader);
        } finally {
            if (reader != null) {
                reader.close();
            }
            ((ParcelFileDescriptorRewinder) this.data).rewindAndGet();
        }
    }

    
    /**
     * Returns the one token for id, creating and storing it on first request, so repeated calls
     * share one token.
     */
    public final StartStopToken getOrCreateTracker(WorkGenerationalId id) {
        StartStopToken token;
        synchronized (this.data) {
            Map map = (Map) this.store;
            token = (StartStopToken) map.get(id);
            if (token == null) {
                token = new StartStopToken(id);
                map.put(id, token);
            }
        }
        return token;
    }

    /**
     * Removes and returns every token whose id has this workSpecId, in map order, or an empty list
     * when none match. Matches are copied first because removing from the map during its own entry
     * iteration would throw ConcurrentModificationException.
     */
    public final List takeAllByWorkSpecId(String workSpecId) {
        Preconditions2.checkNotNull(workSpecId, "workSpecId");
        synchronized (this.data) {
            Map map = (Map) this.store;
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (Preconditions2.areEqual(((WorkGenerationalId) entry.getKey()).getWorkSpecId(), workSpecId)) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            for (Object key : linkedHashMap.keySet()) {
                map.remove(key);
            }
            return new ArrayList(linkedHashMap.values());
        }
    }

    
    /**
     * Walks from the tail toward the head and returns the newest item of the first group that
     * still has items. Each empty group passed on the way is unlinked, removed from the map and
     * has its key recycled. It returns null when every group is empty.
     */
    public final Object evictLast() {
        for (Category next = ((Category) this.data).prev; !next.equals(this.data); next = next.prev) {
            ArrayList arrayList = next.items;
            Object remove = (arrayList != null ? arrayList.size() : 0) > 0 ? next.items.remove((next.items != null ? next.items.size() : 0) - 1) : null;
            if (remove != null) {
                return remove;
            }
            // Unlinking leaves next.prev intact, so the loop step still reaches the previous
            // entry.
            next.prev.next = next.next;
            next.next.prev = next.prev;
            ((Map) this.store).remove(next.key);
            ((LruKey) next.key).recycle();
        }
        return null;
    }

    /**
     * Handles the upload reply. Every handled path dismisses the progress dialog: an _exception
     * field shows its message, a reply without the disk-space element counts as a failed upload,
     * and otherwise the disk-space text and first link go to startUpload.
     */
    @Override
    public final void onResponse(Object o) {
        String resp = (String) o;
        ProgressDialog pb = (ProgressDialog) data;
        ImagePickerActivity activity = (ImagePickerActivity) store;
        try {
            JSONObject root = new JSONObject(resp);
            if(root.has("_exception")) {
                String msg = root.getString("_exception");
                pb.dismiss();
                AppUtils.makeErrorToast(activity, msg, Toast.LENGTH_SHORT).show();
            } else {
                JSONObject command = root.getJSONObject("command");
                String callerId    = command.getJSONObject("insert").getString("html");
                Element callerElement = com.bumptech.glide.u12bc_2.ਲ(callerId);
                // Jsoup selectFirst returns null when there is no link, so startUpload may receive
                // null.
                Element userElement = callerElement.selectFirst("a[href]");

                Element diskSpaceElement = callerElement.selectFirst(".userpic-diskspace");
                if (diskSpaceElement == null) {
                    AnalyticsTracker.logImageUploadEvent(false);
                    pb.dismiss();
                    AppUtils.makeErrorToastForResource(R.string.unsuccessfully_upload, activity).show();
                    return;
                }
                String diskSpaceString = diskSpaceElement.text();

                pb.dismiss();
                AnalyticsTracker.logImageUploadEvent(true);
                activity.startUpload(diskSpaceString, userElement);
            }
        } catch(JSONException e) {
            Logger2.getInstance().logWarning("resp="+resp, new Object[0]);

            AnalyticsTracker.logImageUploadEvent(false);

            Logger2.getInstance().logThrowable(e);
            pb.dismiss();
            AppUtils.makeErrorToastForResource(R.string.unsuccessfully_upload, activity).show();
        }
    }

    /**
     * The key combines source, data and transcode classes, and the pool is locked while it stores
     * data.
     */
    public final void putEntry(Class sourceClass, Class dataClass, Class transcodeClass, List data) {
        synchronized ((SizeBoundedPool) this.store) {
            ((SizeBoundedPool) this.store).put(new CacheKey(sourceClass, dataClass, transcodeClass), data);
        }
    }

    /**
     * Returns the removed token, or null if id had none.
     */
    public final StartStopToken removeTracker(WorkGenerationalId id) {
        StartStopToken token;
        Preconditions2.checkNotNull(id, "id");
        synchronized (this.data) {
            token = (StartStopToken) ((Map) this.store).remove(id);
        }
        return token;
    }

    /**
     * Without a pool each call allocates a new array; with one, the array is requested from the
     * pool.
     */
    public final byte[] allocateBytes(int size) {
        if (((ArrayPool) this.store) == null) {
            return new byte[size];
        }
        return (byte[]) ((ArrayPool) this.store).get(size, byte[].class);
    }

    /**
     * Kind 12 is the factory of the safe-key generator's digest pool: each call makes a fresh
     * SHA-256 digester.
     */
    public final Object create() {
        // The checked NoSuchAlgorithmException is wrapped so callers need not declare it.
        try {
            return new app.cache.store.MessageDigester(java.security.MessageDigest.getInstance("SHA-256"));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
