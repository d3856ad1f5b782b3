/*
 * Static helpers used across the app: it orders and publishes launcher shortcuts from resource
 * arrays and a saved preference, builds request objects, parses a changelog XML resource into
 * releases and their items, loads and ranks pluggable services, decodes compressed response bodies
 * and short HTML error pages, sizes SVG documents, and converts styled Spanned text to HTML.
 * loadShortcuts feeds createShortcuts, and loadChangelog opens the resource and hands the parser
 * to parseChangelog, which fills the list in place. HTML conversion runs top-down: toHtml picks a
 * mode and calls appendBlocks for each paragraph run. appendBlocks asks styleAttribute and
 * alignmentClass for attributes and passes each line to appendCharacterSpans, which writes tags
 * around text escaped by appendEscaped or escapeHtml. The only shared state is the two fields at
 * the bottom, one of which newImageRequest hands to every wrapper it builds.
 */
package html

import android.content.Context
import android.content.Intent
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.Layout
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AlignmentSpan
import android.text.style.BackgroundColorSpan
import android.text.style.BulletSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.ParagraphStyle
import android.text.style.QuoteSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.TextAppearanceSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.util.Xml
import android.view.View
import android.view.animation.Interpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.u4022_2

import com.bumptech.glide.Priority
import com.bumptech.glide.u12bc_2
import com.bumptech.glide.u5e8_2
import com.talrobex.isolated.R

import hu.norrevo.hos.data.api.ph.PHApplication
import hu.norrevo.hos.ui.activities.ActivityHome
import hu.norrevo.hos.ui.activities.ActivityTopicSearch
import hu.norrevo.hos.utils.TopicListRequest
import hu.norrevo.hos.utils.HtmlTextParser

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Collections
import java.util.Locale
import java.util.ServiceConfigurationError
import java.util.ServiceLoader
import java.util.zip.GZIPInputStream

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import menu.MenuItemWrapper

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.VolleyError

import androidx.core.content.ContextCompat

import loader.ImageLoader

import request.Placeholder

import spans.ImageLinkSpan
import spans.StrikeSpan
import spans.ThemedUnderlineSpan
import spans.TintSpan

import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException

import providers.ActivityAction
import providers.BaseActivity
import providers.ProviderEntry
import providers.WidgetPreviewManager

import engine.GlideComponents
import ids.ItemId
import changelog.Item
import changelog.Release
import app.changelog.ChangelogException
import kinds.ChangeKind
import kinds.ChangeType
import kinds.ChangeKindRegistry
import history.ChangelogList
import app.parcel.LinkParcel
import common.EnumUtils
import common.ProviderComparator
import app.settings.Logger2
import app.settings.SettingsHelper
import org.brotli.dec.BrotliInputStream
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import errors.ErrorMessages
import app.forum.request.ResponseCallback
import app.forum.request.ResultListener

@Suppress("WeakerAccess", "HasPlatformType", "DEPRECATION")
object HtmlUtils {

    /** Request options with the given placeholder and normal priority. */
    @JvmStatic
    fun createRequest(form: Int): Placeholder {
        // Each chained builder call is cast back to Placeholder so the method can return that type
        // rather than the builder's base type.
        return (Placeholder().placeholder(form) as Placeholder).priority(Priority.NORMAL) as Placeholder
    }

    /** Shortcut ids mapped to their names, in the order saved in the preferences; a separator entry marks the limit of 5. */
    @JvmStatic
    fun loadShortcuts(context: Context): LinkedHashMap<String, String?> {
        // The two resource arrays are paired by index, with id i getting name i, so the names
        // array must be at least as long as the ids array or the loop throws.
        val prefValues = context.resources.getStringArray(R.array.shortcut_names)
        val prefKeys = context.resources.getStringArray(R.array.shortcut_ids)
        var entries = LinkedHashMap<String, String?>()
        for (i in prefKeys.indices) {
            // The separator goes in just before the sixth id: with eight ids the default order is
            // ids 0 to 4, "-", then ids 5 to 7. With five or fewer ids no separator is added, and
            // createShortcuts then publishes every entry.
            if (i == 5) {
                entries["-"] = " -------- Maximum 5 ---------"
            }
            entries[prefKeys[i]] = prefValues[i]
        }
        // The saved order is a semicolon-separated list of ids. When it is null or empty, the
        // resource order with its separator is returned unchanged.
        val prefs = u5e8_2.㡉("hu.norrevo.hos_preferences_appearance")
        val shortcuts = prefs.getString("preferences_appearance_shortcuts", null)
        if (!TextUtils.isEmpty(shortcuts)) {
            // Saved ids come first in their saved order, and "-" is kept if it was saved. A saved
            // id unknown to the arrays maps to null. Example: saved "news;search" with ids
            // [search, news, tests] gives news, search, tests.
            val shortcutArray = TextUtils.split(shortcuts, ";").asList()
            val linkedHashMap = LinkedHashMap<String, String?>()
            for (shortcut in shortcutArray) {
                linkedHashMap[shortcut] = entries[shortcut]
            }
            // Ids present in the resources but missing from the saved string are appended at the
            // end, after the separator whenever the saved list holds one.
            for (key in prefKeys) {
                if (!shortcutArray.contains(key)) {
                    linkedHashMap[key] = entries[key]
                }
            }
            entries = linkedHashMap
        }
        return entries
    }

    /** Replaces the dynamic launcher shortcuts with the entries before the separator. */
    @JvmStatic
    fun createShortcuts(context: Context) {
        // ShortcutManagerCompat dynamic shortcuts need API 25 (N_MR1), so older systems return
        // without touching anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return
        }
        val shortcuts = loadShortcuts(context)
        val shortcutInfoList = ArrayList<ShortcutInfoCompat>()

        for (shortcut in shortcuts.entries) {
            // Only entries before the separator are published; if the map holds no "-" key, every
            // entry is published.
            if ("-" == shortcut.key) {
                break
            }
            var icon = R.drawable.ic_search_white_24dp
            val intent: Intent
            if (shortcut.key == "search") {
                intent = Intent(context, ActivityTopicSearch::class.java).setAction(Intent.ACTION_VIEW)
            } else {
                intent = Intent(context, ActivityHome::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.parse("shortcut://" + shortcut.key))
                // topic_search keeps the search icon. Any unlisted key falls back to the round
                // launcher mipmap, which is the only case that skips the bitmap drawing below.
                when (shortcut.key) {
                    "private_messages" -> icon = R.drawable.ic_baseline_pm_24
                    "news" -> icon = R.drawable.ic_baseline_news_24
                    "favourites_hw", "hwitems" -> icon = R.drawable.ic_baseline_local_offer_flip_24
                    "tests" -> icon = R.drawable.ic_baseline_fact_check_24
                    "hot_topics" -> icon = R.drawable.ic_baseline_newtopics_24
                    "discover" -> icon = R.drawable.ic_outline_explore_24
                    "favourites" -> icon = R.drawable.ic_baseline_favorite_24
                    "commented_list" -> icon = R.drawable.ic_baseline_activity_24
                    "topic_search" -> {
                    }
                    else -> icon = R.mipmap.ic_launcher_round
                }
            }
            val iconCompat: IconCompat
            // The launcher mipmap is already a finished icon, so it is used as a resource icon as
            // is.
            if (icon == R.mipmap.ic_launcher_round) {
                iconCompat = IconCompat.createWithResource(context.resources, context.packageName, icon)
            } else {
                // White circle with the black-tinted icon centered on it
                val drawable = u5e8_2.ϓ(ContextCompat.getDrawable(context, icon)).mutate()
                val density = context.resources.displayMetrics.density
                // The circle is 48 dp square and the glyph 36 dp, converted with the screen
                // density. At density 3.0 that is 144 px and 108 px.
                val w = Math.round(48.0f * density)
                val d = Math.round(density * 36.0f)
                val bitmap = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val paint = Paint()
                paint.color = Color.WHITE
                val x = w / 2.0f
                canvas.drawCircle(x, x, x, paint)

                val iconBitmap = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888)
                val canvas2 = Canvas(iconBitmap)
                drawable.setBounds(0, 0, d, d)
                drawable.setTint(Color.WHITE)
                // A black SRC_ATOP color filter paints every drawn pixel black while keeping the
                // glyph's alpha, so the outline shape survives on the white circle.
                drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                drawable.draw(canvas2)
                canvas2.drawBitmap(iconBitmap, 0f, 0f, Paint())

                // The glyph is centred by offsetting it by half the size difference: (144 − 108) /
                // 2 = 18 px at density 3.0.
                val y = (w - d) / 2f
                canvas.drawBitmap(iconBitmap, y, y, Paint())
                iconCompat = IconCompat.createWithBitmap(bitmap)
            }
            val builder = ShortcutInfoCompat.Builder(context, shortcut.key)
            // A null name, as for a saved id missing from the resource arrays, falls back to the
            // id itself for both labels.
            builder.setShortLabel(shortcut.value ?: shortcut.key)
            builder.setLongLabel(shortcut.value ?: shortcut.key)
            builder.setIcon(iconCompat)
            builder.setIntents(arrayOf(intent))
            shortcutInfoList.add(builder.build())
        }
        // Existing dynamic shortcuts are cleared first so that removed or reordered entries do not
        // linger. If nothing is left to add, the launcher ends up with no dynamic shortcuts.
        ShortcutManagerCompat.removeAllDynamicShortcuts(context)
        Logger2.getInstance()
        if (shortcutInfoList.isEmpty()) {
            return
        }
        ShortcutManagerCompat.addDynamicShortcuts(context, shortcutInfoList)
    }

    @JvmStatic
    fun createHtmlHandlerWithNewCache(url: String, fullRequest: Boolean, type: ResultListener): TopicListRequest {
        // Delegates with a newly created, empty header map, so no two requests built here share a
        // headers object.
        val headers = HashMap<String, String>()
        return createHtmlHandler(url, fullRequest, headers, type)
    }

    @JvmStatic
    fun createHtmlHandler(url: String, fullRequest: Boolean, headers: HashMap<String, String>, type: ResultListener): TopicListRequest {
        // Success and error results both reach the same ResultListener, through two
        // ResponseCallback wrappers that differ only in the int passed with it.
        val listener = ResponseCallback(type, 3)
        val errorListener = ResponseCallback(type, 4)
        return TopicListRequest(0, url, listener, errorListener, headers, 0, fullRequest, url)
    }

    @JvmStatic
    fun performHapticTap(view: View) {
        val preferences = SettingsHelper.otherPrefs
        // The stored int is passed as the flags argument of performHapticFeedback, with feedback
        // constant 0 (LONG_PRESS). It defaults to 3, and -1 turns haptic feedback off entirely.
        val haptic = u5e8_2.㡉("hu.norrevo.hos_preferences_other").getInt("haptic", 3)
        if (haptic == -1) {
            return
        }
        view.performHapticFeedback(0, haptic)
    }

    @JvmStatic
    @Throws(IOException::class, XmlPullParserException::class, ChangelogException::class)
    fun loadChangelog(context: Context, pos: Int, parcel: LinkParcel): ChangelogList {
        // The resource type decides how the resource is read. Raw resources are streamed into a
        // new pull parser and xml resources come from getXml. Any other type throws before a
        // stream is opened.
        val resourceTypeName = context.resources.getResourceTypeName(pos)
        val xmlParser: XmlPullParser
        var stream: InputStream? = null
        if (resourceTypeName == "raw") {
            stream = context.resources.openRawResource(pos)
            xmlParser = Xml.newPullParser()
            // A null encoding lets the pull parser detect the encoding from the XML itself.
            xmlParser.setInput(stream, null)
        } else {
            xmlParser = if (resourceTypeName == "xml") context.resources.getXml(pos) else {
                throw RuntimeException("Wrong changelog resource type, provide xml or raw resource!") }
        }
        try {
            // parseChangelog fills the list in place. The finally block closes the raw stream or
            // the resource parser even when parsing throws.
            return ChangelogList(6).apply { parseChangelog(xmlParser, this, parcel) }
        } finally {
            stream?.close()
            (xmlParser as? XmlResourceParser)?.close()
        }
    }

    /** Reads the release nodes and their change entries into changelogList. */
    @JvmStatic
    @Throws(IOException::class, XmlPullParserException::class, ChangelogException::class)
    fun parseChangelog(parser: XmlPullParser?, changelogList: ChangelogList, parcel: LinkParcel) {
        // A null parser leaves the list untouched instead of throwing.
        if (parser == null) {
            return
        }
        var currentList: Release
        var nextTag: ChangeKind?
        while (parser.eventType != 1) {
            // The outer loop walks events until END_DOCUMENT (1) and acts only on a START_TAG (2)
            // named release. Every other event is skipped by the parser.next() at the bottom of
            // the loop.
            if (parser.eventType == 2 && parser.name == "release") {
                parser.require(2, null, "release")
                var version: String? = parser.getAttributeValue(null, "versionName")
                val versionCode: String? = parser.getAttributeValue(null, "versionCode")
                // A missing or non-numeric versionCode leaves code at -1, which the version-name
                // fallback below treats as negative.
                var code = -1
                if (versionCode != null) {
                    try {
                        code = versionCode.toInt()
                    } catch (e: NumberFormatException) {
                        String.format("Could not parse versionCode value '%s' to an Integer, found following value: '%s'. Filtering based on versionCode can't work in this case!", versionCode, versionCode)
                        code = -1
                    }
                }
                val date: String? = parser.getAttributeValue(null, "date")
                val filter: String? = parser.getAttributeValue(null, "filter")
                // Without a versionName, the name is derived from the code using the suffix and
                // versionFormat of the parcel. The parcel must be an ImageLoader or the cast
                // throws ClassCastException.
                if (version == null) {
                    // Build the version name from the version code
                    val imageLoader = parcel as ImageLoader
                    val suffix = imageLoader.suffix
                    if (code >= 0) {
                        val mode = EnumUtils.ordinal(imageLoader.versionFormat)
                        if (mode == 0) {
                            // Mode 0 splits the code into a major part and a two-digit minor part.
                            // For example, 123 gives "v1.23" and 1205 gives "v12.05", each
                            // followed by the suffix.
                            val major = Math.floor((code / 100.0f).toDouble()).toInt()
                            version = StringBuilder("v").append(major).append(".")
                                    .append(String.format("%02d", code - major * 100)).append(suffix)
                                    .toString()
                        } else if (mode == 1) {
                            // Mode 1 splits the code into major, minor and patch, with two decimal
                            // digits each below the major part. For example, 10203 gives major 1,
                            // minor floor(203 / 100) = 2 and patch 3, so "v1.02.03" plus the
                            // suffix.
                            val f = code.toFloat()
                            val major = Math.floor((f / 10000.0f).toDouble()).toInt()
                            val minor = Math.floor(((f - major * 10000.0f) / 100.0f).toDouble()).toInt()
                            version = StringBuilder("v").append(major).append(".")
                                    .append(String.format("%02d", minor)).append(".")
                                    .append(String.format("%02d", code - major * 10000 - minor * 100))
                                    .append(suffix).toString()
                        } else {
                            version = "v" + code + suffix
                        }
                    } else {
                        // A negative code skips the formats, so a missing versionCode yields "v-1"
                        // plus the suffix.
                        version = "v" + code + suffix
                    }
                }
                // The release is appended before its children are read, and its items are then
                // added to it in document order.
                currentList = Release(code, version, date, filter)
                changelogList.entries.add(currentList)
                // Child events are consumed until next() returns an END_TAG (3); text and other
                // non-start events are skipped by the continue.
                while (parser.next() != 3) {
                    if (parser.eventType != 2) {
                        continue
                    }
                    val currentTag = parser.name
                    // The registry is created lazily on first use and shared afterwards through
                    // its static instance field.
                    if (ChangeKindRegistry.instance == null) {
                        ChangeKindRegistry.instance = ChangeKindRegistry()
                    }
                    nextTag = null
                    // Each registered kind is cast to ChangeType, so every kind must implement it.
                    // The first kind whose mapped tag name equals the element name wins, and
                    // elements matching no kind produce no item.
                    for (it in ChangeKindRegistry.instance.kinds) {
                        val kind = it as ChangeKind
                        val tagName = when ((kind as ChangeType).type) {
                            0 -> "bugfix"
                            1 -> "info"
                            2 -> "modified"
                            3 -> "new"
                            else -> "change"
                        }
                        if (tagName == currentTag) {
                            nextTag = kind
                            break
                        }
                    }
                    if (nextTag != null) {
                        parser.getAttributeValue(null, "title")
                        val itemFilter = parser.getAttributeValue(null, "filter")
                        // The type attribute is compared with "summary" ignoring case. bullet
                        // stays null when the attribute is absent or empty, so Item can tell an
                        // unset value from false. Any value other than "true" in any case gives
                        // false.
                        val isSummary = "summary".equals(parser.getAttributeValue(null, "type"), ignoreCase = true)
                        val bullet: Boolean? = if (!TextUtils.isEmpty(parser.getAttributeValue(null, "bullet")))
                            java.lang.Boolean.valueOf(parser.getAttributeValue(null, "bullet")) else null
                        // If the first event inside the element is TEXT (4), that text becomes the
                        // item text, and nextTag() then moves to the element's END_TAG. nextTag()
                        // throws XmlPullParserException if anything but whitespace precedes a tag.
                        // Any other first event gives the item null text.
                        val text: String?
                        if (parser.next() == 4) {
                            text = parser.text
                            if (text == null) {
                                throw ChangelogException("ChangeLogText required in changeLogText node")
                            }
                            parser.nextTag()
                        } else {
                            text = null
                        }
                        val item = Item(currentList, nextTag, text, itemFilter, isSummary, bullet)
                        currentList.items.add(item)
                    }
                }
            }
            // This advances the outer loop; after a release it steps past the release's closing
            // tag.
            parser.next()
        }
    }

    @JvmStatic
    fun toBitmap(drawable: Drawable): Bitmap {
        val bitmap: Bitmap
        // A BitmapDrawable hands back its bitmap directly. Only a VectorDrawable is rendered, and
        // any other type fails the require with IllegalArgumentException.
        if (drawable is BitmapDrawable) {
            bitmap = drawable.bitmap
        } else {
            require(drawable is VectorDrawable) { "Unsupported drawable type" }
            // The vector is drawn at its intrinsic size, with bounds covering the whole bitmap.
            bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        return bitmap
    }

    /** Instantiates the given classes on Android, otherwise uses ServiceLoader; keeps the available ones, highest priority first. */
    @JvmStatic
    fun loadServices(clazz: Class<*>, configsList: List<Class<*>>, classLoader: ClassLoader?, kind: WidgetPreviewManager): List<*> {
        var services: Iterable<*>
        try {
            // Finding android.app.Application through the given loader, without initializing it,
            // is the Android test. If the class is missing, the exception sends control to the
            // ServiceLoader branch.
            Class.forName("android.app.Application", false, classLoader)
            val instances = ArrayList<Any?>()
            for (config in configsList) {
                var service: Any? = null
                try {
                    // A config class that is not a subclass of clazz is skipped silently through
                    // the ClassCastException from asSubclass. Any other failure, such as a missing
                    // no-arg constructor, becomes a ServiceConfigurationError. That is an Error,
                    // so the outer catch of Exception does not catch it.
                    service = config.asSubclass(clazz).getConstructor().newInstance()
                } catch (e: ClassCastException) {
                } catch (throwable: Throwable) {
                    throw ServiceConfigurationError(String.format("Provider %s could not be instantiated %s", config.name, throwable), throwable)
                }
                if (service != null) {
                    instances.add(service)
                }
            }
            services = instances
        } catch (e: Exception) {
            val loadServices = ServiceLoader.load(clazz, classLoader)
            // ServiceLoader is lazy, so hasNext() only probes whether the given loader finds any
            // provider. If it finds none, loading is retried with the thread context class loader.
            services = if (loadServices.iterator().hasNext()) loadServices else ServiceLoader.load(clazz)
        }
        val objects = ArrayList<Any?>()
        for (service in services) {
            // Each service is cast by kind.type before its availability check: 0 means
            // BaseActivity, 1 means ProviderEntry and anything else means ActivityAction. A
            // service of another type throws ClassCastException here.
            if (when (kind.type) {
                        0 -> (service as BaseActivity).isAvailable()
                        1 -> (service as ProviderEntry).isAvailable()
                        else -> (service as ActivityAction).isAvailable() }) {
                objects.add(service)
            }
        }
        // Sorting with the reversed comparator puts the greatest element by ProviderComparator
        // first. The returned list cannot be modified.
        Collections.sort(objects, Collections.reverseOrder(ProviderComparator(kind, 7)))
        return Collections.unmodifiableList(objects)
    }

    /** Decodes a gzip or brotli encoded response body; null when the response has no content encoding. */
    @JvmStatic
    fun parseNetworkResponse(response: NetworkResponse): Response<*>? {
        // Any non-empty encoding enters the decode branch. An encoding other than gzip or br
        // yields a success holding a null string, and a missing header returns null.
        val responseCharset = response.headers?.get("content-encoding")
        if (!TextUtils.isEmpty(responseCharset)) {
            return try {
                // The whole body is decoded in memory, and readAll drops line breaks, so the
                // resulting string has all its lines joined together.
                val byteArrayInputStream = ByteArrayInputStream(response.data)
                var it: String? = null
                if ("gzip" == responseCharset) {
                    val gzipInputStream = GZIPInputStream(byteArrayInputStream)
                    it = readAll(InputStreamReader(gzipInputStream))
                    gzipInputStream.close()
                } else if ("br" == responseCharset) {
                    val brotliInputStream = BrotliInputStream(byteArrayInputStream)
                    it = readAll(InputStreamReader(brotliInputStream))
                    brotliInputStream.close()
                }
                // The value from u4022_2.㪋(response) is passed as the cache-entry argument of
                // Response.success.
                Response.success(it, u4022_2.㪋(response))
            } catch (e: IOException) {
                // A corrupt compressed stream ends as a ParseError response instead of propagating
                // the IOException.
                Response.error<String>(ParseError())
            }
        }
        return null
    }

    /** User facing message for a failed request; short HTML error pages are shown by their text. */
    @JvmStatic
    fun errorMessage(error: VolleyError?): String? {
        // Null comes back only for a null error; every other path returns a message string.
        if (error == null) {
            return null
        }
        Logger2.getInstance()
        Logger2.logThrowable(error)
        Logger2.getInstance()
        Logger2.logDebug("Error msg: " + error.message)
        val networkResponse = error.networkResponse
        if (networkResponse != null) {
            val bytes = networkResponse.data
            // Only bodies under 800 bytes are inspected. They are decoded with the platform
            // default charset, which is UTF-8 on Android.
            if (bytes.size < 800) {
                val body = String(bytes)
                Logger2.getInstance()
                Logger2.logDebug("Error msg: " + error.message)
                val defaultMessage = HtmlTextParser.defaultMessage
                // A body starting with the doctype, or with <html> in any case, is parsed with
                // u12bc_2.ਲ. Its body text is returned when there is exactly one non-empty h1 and
                // exactly one non-empty h3, or when the body HTML ends with "RIOS".
                if (body.startsWith("<!DOCTYPE html") || body.toLowerCase().startsWith("<html>")) {
                    val document = u12bc_2.ਲ(body)
                    val h1 = document.body().select("h1")
                    val h3 = document.body().select("h3")
                    if (h1.size == 1 && h3.size == 1 && !TextUtils.isEmpty(h1.text())
                            && !TextUtils.isEmpty(h3.text()) || document.body().html().endsWith("RIOS")) {
                        return document.body().text()
                    }
                }
            }
            Logger2.getInstance()
            Logger2.logDebug("code=" + error.networkResponse.statusCode)
        }
        // Every case not handled above maps the error type to a string resource, which is read
        // from the application instance rather than from an activity context.
        return PHApplication.instance.getString(ErrorMessages.getErrorStringRes(HtmlTextParser.errorType(error)))
    }

    @JvmStatic
    fun newImageRequest(uri: Int, arguments: ItemArguments): MenuItemWrapper {
        // Every wrapper built here receives the same defaultRetryPolicy object.
        return MenuItemWrapper(20, ItemId(uri), arguments, defaultRetryPolicy)
    }

    @JvmStatic
    @Throws(IOException::class, SVGParseException::class)
    fun parseSvgFromDescriptor(fileDescriptor: FileDescriptor): SVG {
        // use closes the buffered stream, and the FileInputStream inside it, even when parsing
        // throws.
        val fileInputStream: InputStream = BufferedInputStream(FileInputStream(fileDescriptor))
        val parseInputStream: SVG
        fileInputStream.use { parseInputStream = SVG.getFromInputStream(it) }
        return parseInputStream
    }

    /** Hide keyboard*/
    @JvmStatic
    fun hideKeyboard(view: View) {
        // On API 29 and later an EditText casts the service as non-null, while other views and
        // older APIs use a nullable cast. Both paths hide the keyboard with flags 0 using the
        // view's window token.
        if (Build.VERSION.SDK_INT >= 29 && view is EditText) {
            val context = view.context
            val inputMethodManager = context.getSystemService("input_method") as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            return
        }
        (view.context.getSystemService("input_method") as InputMethodManager?)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Fill paint tiled with the checker background. */
    @JvmStatic
    fun createCheckerPaint(context: Context): Paint {
        val paint = Paint()
        val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.checker_background)
        val mode = Shader.TileMode.REPEAT
        // REPEAT on both axes tiles the checker bitmap across any filled shape, whatever its size.
        paint.setShader(BitmapShader(bitmap, mode, mode))
        // The stroke width is 1.5 dp (unit 1 is COMPLEX_UNIT_DIP). Because the style is FILL, it
        // only takes effect if a caller switches the paint to a stroke style.
        paint.setStrokeWidth(TypedValue.applyDimension(1, 1.5f, context.resources.displayMetrics))
        paint.setStyle(Paint.Style.FILL)
        paint.isAntiAlias = true
        return paint
    }

    /** Reads all lines from the reader and joins them without line breaks. */
    @JvmStatic
    @Throws(IOException::class)
    fun readAll(reader: InputStreamReader): String {
        val bufferReader = BufferedReader(reader)
        val textBuilder = StringBuilder()
        while (true) {
            // readLine strips \n, \r and \r\n, so input "a\nb" comes back as "ab".
            val line = bufferReader.readLine() ?: break
            textBuilder.append(line)
        }
        reader.close()
        bufferReader.close()
        return textBuilder.toString()
    }

    /**
     * false uses GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
     */
    @JvmStatic
    fun setVisible(view: View, visibility: Boolean) =
            if (visibility) { view.setVisibility(View.VISIBLE) } else view.setVisibility(View.GONE)

    @JvmStatic
    @Throws(IOException::class, SVGParseException::class)
    fun createFromFile(file: File): SVG {
        // Checking existence first gives a message that names the absolute path; use then closes
        // the stream after parsing, also when parsing fails.
        if (!file.exists()) {
            throw FileNotFoundException("File: '" + file.absolutePath + "' not exists")
        }
        val fileInputStream: InputStream = BufferedInputStream(FileInputStream(file))
        return fileInputStream.use { SVG.getFromInputStream(it) }
    }

    @JvmStatic
    fun createBorderPaint(context: Context): Paint {
        val paint = Paint()
        paint.color = -8355712
        // Same 1.5 dp width as the checker paint, but in STROKE style, so shapes drawn with it get
        // only an outline.
        paint.strokeWidth = TypedValue.applyDimension(1, 1.5f, context.resources.displayMetrics)
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        return paint
    }

    /**
     * One instance is built when the object initializes and is then shared by every wrapper that
     * newImageRequest creates.
     */
    @JvmField
    val defaultRetryPolicy = GlideComponents(9, 0)

    /**
     * Starts as null and has no setter logic, so any reader must handle null.
     */
    @JvmField
    var interpolator: Interpolator? = null

    @JvmStatic
    fun styleAttribute(text: Spanned, start: Int, end: Int, includeMargins: Boolean, includeAlignment: Boolean): String {
        // The margins string is fixed. Alignment comes from the last AlignmentSpan in the range
        // whose flags are paragraph flags, because the loop runs backwards and stops at the first
        // match.
        var margins: String? = null
        var alignment: String? = null
        if (includeMargins) {
            margins = "margin-top:0; margin-bottom:0;"
        }
        if (includeAlignment) {
            val alignmentSpans = text.getSpans(start, end, AlignmentSpan::class.java)
            for (i in alignmentSpans.indices.reversed()) {
                val span = alignmentSpans[i]
                // A span counts only if both its point and mark bits equal SPAN_PARAGRAPH, so
                // alignment spans set with other inclusive or exclusive flags are ignored here.
                val spanMask = text.getSpanFlags(span) and Spanned.SPAN_PARAGRAPH
                if (spanMask == Spanned.SPAN_PARAGRAPH) {
                    when (span.alignment) {
                        Layout.Alignment.ALIGN_NORMAL -> alignment = "text-align:start;"
                        Layout.Alignment.ALIGN_CENTER -> alignment = "text-align:center;"
                        Layout.Alignment.ALIGN_OPPOSITE -> alignment = "text-align:end;"
                        else -> {
                        }
                    }
                    break
                }
            }
        }
        // Both parts give ' style="margin-top:0; margin-bottom:0; text-align:center;"', and a
        // single part gives just that part. Neither part gives an empty string, so callers can
        // append the result unconditionally.
        val sb = StringBuilder(" style=\"")
        when {
            margins != null && alignment != null -> {
                sb.append(margins).append(" ").append(alignment)
            }
            margins != null -> {
                sb.append(margins)
            }
            alignment != null -> {
                sb.append(alignment)
            }
            else -> {
                return ""
            }
        }
        sb.append("\"")
        return sb.toString()
    }

    @JvmStatic
    fun readParcelable(parcel: Parcel): Parcelable? {
        // The class name must have been written just before the parcelable. A null name makes
        // Class.forName throw NullPointerException, and an unknown name becomes a
        // RuntimeException. The class's own loader is then used to read the parcelable.
        val className = parcel.readString()
        try {
            val theClass = Class.forName(className)
            return parcel.readParcelable<Parcelable>(theClass.classLoader)
        } catch (e: ClassNotFoundException) {
            throw RuntimeException(e)
        }
    }

    @JvmStatic
    fun indexOfSublist(list: List<*>, sub: List<*>): Int {
        // Each start index up to list.size − sub.size is compared element by element with equals.
        // An empty sub matches at 0, and a sub longer than the list gives a negative max and so
        // -1. Example: [1,2,3,2,3] with [2,3] gives 1.
        val max = list.size - sub.size
        var index = 0
        while (index <= max) {
            var i = 0
            while (i < sub.size && list[index + i] == sub[i]) {
                i++
            }
            if (i == sub.size) return index
            index++
        }
        return -1
    }

    /**
     * Appends text[start, end) HTML-escaped. Surrogate pairs become numeric entities,
     * unpaired surrogates are dropped, and characters outside printable ASCII become numeric entities.
     */
    @JvmStatic
    fun appendEscaped(out: StringBuilder, text: CharSequence, start: Int, end: Int) {
        var i = start
        while (i < end) {
            val c = text[i]
            when {
                c == '<' -> {
                    out.append("&lt;")
                }
                c == '>' -> {
                    out.append("&gt;")
                }
                c == '&' -> {
                    out.append("&amp;")
                }
                // Surrogates are never copied as raw chars. A high surrogate followed by a low one
                // inside the range becomes one entity; for example, U+1F600 (D83D DE00) gives
                // "&#128512;". A lone surrogate is dropped.
                c >= 0xD800.toChar() && c <= 0xDFFF.toChar() -> {
                    // A pair is formed only from a high surrogate (below DC00) whose partner also
                    // lies before end, so a range that ends between the two halves drops the high
                    // half.
                    if (c < 0xDC00.toChar() && i + 1 < end) {
                        val d = text[i + 1]
                        if (d >= 0xDC00.toChar() && d <= 0xDFFF.toChar()) {
                            // Stepping i here, plus the increment at the bottom of the loop,
                            // consumes both halves of the pair as one code point.
                            i++
                            val codepoint = 0x010000 + (c.code - 0xD800 shl 10) + (d.code - 0xDC00)
                            out.append("&#").append(codepoint.toString()).append(";")
                        }
                    }
                }
                // Control chars, including tab and newline, and everything above '~' become
                // decimal entities. For example, 'é' gives "&#233;".
                c > '~' || c < ' ' -> {
                    out.append("&#").append(c.code.toString()).append(";")
                }
                else -> {
                    // Everything from space to '~' is copied as is; double quotes fall in this
                    // range and stay unescaped.
                    out.append(c)
                }
            }
            i++
        }
    }

    /** Fills in the view box from width and height, or the missing width or height from the view box. */
    @JvmStatic
    @Throws(IOException::class)
    fun fixSvgDimensions(svg: SVG) {
        // Throws IllegalArgumentException("SVG document is empty") for an empty document. Its
        // width() and height() are the view box size.
        val svgrootview: RectF? = svg.documentViewBox
        // The branches below treat a non-positive width or height as missing.
        val docWidth = svg.getDocumentWidth()
        val docHeight = svg.getDocumentHeight()
        if (svgrootview == null) {
            // The negated form !(x > 0) also counts a NaN size as missing, which a plain x <= 0
            // test would let through.
            if (!(docWidth > 0.0f) || !(docHeight > 0.0f)) {
                throw IOException("SVG must have specify 'width' & 'height' tags or 'viewbox'")
            }
            svg.setDocumentViewBox(0.0f, 0.0f, docWidth, docHeight)
        } else if (docWidth <= 0.0f && docHeight <= 0.0f) {
            svg.setDocumentWidth(svgrootview.width())
            svg.setDocumentHeight(svgrootview.height())
        } else if (docWidth <= 0.0f) {
            // A missing width keeps the view box aspect: a 200×100 view box with height 50 gives
            // width 200 / 100 × 50 = 100.
            svg.setDocumentWidth(svgrootview.width() / svgrootview.height() * docHeight)
        } else if (docHeight <= 0.0f) {
            // A missing height also keeps the aspect: a 200×100 view box with width 300 gives
            // height 300 / 2 = 150. When both sizes are set, nothing changes.
            svg.setDocumentHeight(docWidth / (svgrootview.width() / svgrootview.height()))
        }
    }

    /** Appends text[start, end) with its character styles as HTML tags; image spans replace the text they cover. */
    @JvmStatic
    fun appendCharacterSpans(out: StringBuilder, text: Spanned, start: Int, end: Int) {
        var i = start
        while (i < end) {
            // The range is cut at every CharacterStyle start or end, so each piece has one fixed
            // set of spans. Tags are opened in getSpans order and closed in reverse order below,
            // which keeps them nested.
            val next = text.nextSpanTransition(i, end, CharacterStyle::class.java)
            val spans = text.getSpans(i, next, CharacterStyle::class.java)
            for (span in spans) {
                if (span is TintSpan) {
                    out.append("<small>")
                }
                if (span is StyleSpan) {
                    val style = span.style
                    // A bold-italic StyleSpan opens <b><i>, and the closing loop writes </i></b>
                    // to match.
                    if (style and Typeface.BOLD != 0) {
                        out.append("<b>")
                    }
                    if ((style and Typeface.ITALIC) != 0) {
                        out.append("<i>")
                    }
                }
                if ((span is TypefaceSpan) && "monospace" == span.family) {
                    out.append("<tt>")
                }
                if (span is SuperscriptSpan) {
                    out.append("<sup>")
                }
                if (span is SubscriptSpan) {
                    out.append("<sub>")
                }
                if ((span is ThemedUnderlineSpan)) {
                    out.append("<u>")
                }
                if (span is StrikeSpan) {
                    out.append("<si><st>")
                }
                if (span is StrikethroughSpan) {
                    out.append("<s>")
                }
                if (span is URLSpan) {
                    out.append("<a href=\"")
                    out.append(escapeHtml(span.url))
                    out.append("\">")
                }
                // An image link span writes its own anchor and image, then sets i to next.
                // appendEscaped below therefore gets an empty range, and the text the span covers
                // is not written.
                if (span is ImageLinkSpan) {
                    out.append(String.format("<a href=\"%s\"><img src=\"%s\"/></a>", escapeHtml(span.link), escapeHtml(span.imageUrl)))
                    i = next
                } else if (span is ImageSpan) {
                    out.append("<img src=\"")
                    val source = span.source
                    // The source must be non-null, since the !! throws NullPointerException
                    // otherwise.
                    out.append(escapeHtml(source!!))
                    out.append("\"")
                    var alt: String? = null
                    try {
                        // Alt text is looked up by source in the map returned by imageAlts. A
                        // missing entry fails the cast to String, the exception is swallowed, and
                        // no alt attribute is written.
                        alt = (HtmlTextParser.imageAlts()[source] as String)
                                .trim()
                    } catch (e: Exception) {
                        Logger2.getInstance()
                    }
                    if (!TextUtils.isEmpty(alt)) {
                        out.append(" alt=\"")
                        // The alt text goes inside a quoted attribute, so after escaping, its
                        // double quotes are also turned into &quot;.
                        out.append(alt?.trim()?.let { escapeHtml(it).replace("\"", "&quot;") })
                        out.append("\"")
                    }
                    out.append("/>")
                    i = next
                }
                if (span is RelativeSizeSpan) {
                    val ratio = span.sizeChange
                    // Locale.US keeps a dot as the decimal separator, so a ratio of 1.5 gives
                    // font-size:1.50em in any locale.
                    out.append(String.format(Locale.US, "<span style=\"font-size:%.2fem;\">", ratio))
                }
                if (span is ForegroundColorSpan) {
                    // The alpha byte is masked off, so 0x80FF0000 becomes color:#FF0000, padded to
                    // six hex digits.
                    val color = span.foregroundColor and 0x00FFFFFF
                    out.append(String.format("<span style=\"color:#%06X;\">", color))
                }
                if (span is BackgroundColorSpan) {
                    val color = span.backgroundColor and 0x00FFFFFF
                    out.append(String.format("<span style=\"background-color:#%06X;\">", color))
                }
                if ((span is TextAppearanceSpan)) {
                    out.append("<code><small>")
                }
            }
            appendEscaped(out, text, i, next)
            // Spans are closed in reverse order, and inside a StyleSpan italic closes before bold,
            // so closing tags mirror the opening ones.
            for (j in spans.indices.reversed()) {
                val span = spans[j]
                if (span is TintSpan) {
                    out.append("</small>")
                }
                if (span is BackgroundColorSpan) {
                    out.append("</span>")
                }
                if (span is ForegroundColorSpan) {
                    out.append("</span>")
                }
                if (span is RelativeSizeSpan) {
                    out.append("</span>")
                }
                if (span is URLSpan) {
                    out.append("</a>")
                }

                if (span is StrikethroughSpan) {
                    out.append("</s>")
                }
                if ((span is ThemedUnderlineSpan)) {
                    out.append("</u>")
                }
                if (span is StrikeSpan) {
                    out.append("</st></si>")
                }
                if (span is SubscriptSpan) {
                    out.append("</sub>")
                }

                if (span is SuperscriptSpan) {
                    out.append("</sup>")
                }

                if (spans[j] is TypefaceSpan && "monospace" == (spans[j] as TypefaceSpan).family) {
                    out.append("</tt>")
                }
                if (spans[j] is StyleSpan) {
                    val style = (spans[j] as StyleSpan).style
                    if (style and Typeface.ITALIC != 0) {
                        out.append("</i>")
                    }
                    if (style and Typeface.BOLD != 0) {
                        out.append("</b>")
                    }
                }
                if ((span is TextAppearanceSpan)) {
                    out.append("</small></code>")
                }
            }
            // Each piece repeats the open and close tags of every span covering it, so a bold span
            // that partly overlaps a link is split into separate <b> runs.
            i = next
        }
    }

    /** Converts text to HTML; bit 1 of option selects list mode without alignment divs. */
    @JvmStatic
    fun toHtml(text: Spanned, option: Int): String {
        val out = StringBuilder()
        // With bit 1 clear, the text is cut at every ParagraphStyle transition. Each run holding
        // an AlignmentSpan is wrapped in a div whose align value is center, right for opposite, or
        // left for normal.
        when (option and 1) {
            1 -> appendBlocks(out, text, 0, text.length, option)
            else -> {
                var i = 0
                val len = text.length
                while (i < len) {
                    val next = text.nextSpanTransition(i, len, ParagraphStyle::class.java)
                    // Each alignment span prepends its attribute to the string built so far, and
                    // the string always ends with a space. One center span gives <div
                    // align="center"  >, and two alignment spans in a run give two align
                    // attributes.
                    var separator = " "
                    val spans = text.getSpans(i, next, ParagraphStyle::class.java)
                    var isInDiv = false
                    for (span in spans) {
                        if (span is AlignmentSpan) {
                            when ((span as AlignmentSpan).alignment) {
                                Layout.Alignment.ALIGN_CENTER -> separator = "align=\"center\" $separator"
                                Layout.Alignment.ALIGN_OPPOSITE -> separator = "align=\"right\" $separator"
                                else -> separator = "align=\"left\" $separator"
                            }
                            isInDiv = true
                        }
                    }
                    if (isInDiv) {
                        out.append("<div ").append(separator).append(">")
                    }
                    appendBlocks(out, text, i, next, option)
                    if (isInDiv) {
                        out.append("</div>")
                    }
                    i = next
                }
            }
        }
        return out.toString()
    }

    @JvmStatic
    fun escapeHtml(text: String): String {
        // Applies the same rules as appendEscaped over the whole string; for example, "a<b & é"
        // gives "a&lt;b &amp; &#233;".
        val out = StringBuilder()
        appendEscaped(out, text, 0, text.length)
        return out.toString()
    }

    @JvmStatic
    fun alignmentClass(text: Spanned, start: Int, end: Int): String {
        // Only the first AlignmentSpan returned for the range counts, whatever its flags. This
        // differs from styleAttribute, which takes the last paragraph-flagged span.
        val alignmentSpans = text.getSpans(start, end, AlignmentSpan::class.java)
        if (alignmentSpans.isEmpty()) {
            return ""
        }
        val alignment = alignmentSpans[0].alignment
        return when (alignment) {
            Layout.Alignment.ALIGN_NORMAL -> " class=\"tal\""
            Layout.Alignment.ALIGN_CENTER -> " class=\"tac\""
            Layout.Alignment.ALIGN_OPPOSITE -> " class=\"tar\""
            else -> ""
        }
    }

    /** Appends text[start, end) as paragraphs, or with bit 1 of option as paragraphs and bullet lists, inside blockquotes for quote spans. */
    @JvmStatic
    fun appendBlocks(out: StringBuilder, text: Spanned, start: Int, end: Int, option: Int) {
        var i = start
        while (i < end) {
            // The range is cut at QuoteSpan transitions, and each piece is wrapped in one
            // blockquote per covering quote span, so nested quotes produce nested tags.
            val next = text.nextSpanTransition(i, end, QuoteSpan::class.java)
            val quotes = text.getSpans(i, next, QuoteSpan::class.java)
            for (quote in quotes) {
                out.append("<blockquote>")
            }
            when (option and 1) {
                1 -> {
                    var inList = false
                    var lastIndex = i
                    // List mode walks the piece line by line. Because the loop runs while
                    // lastIndex <= next, a trailing newline adds a final empty line, and every
                    // empty line becomes <br>. For example, "a\n\nb" gives <p>a</p>, <br>,
                    // <p>b</p>.
                    while (lastIndex <= next) {
                        var endIndex = TextUtils.indexOf(text, '\n', lastIndex, next)
                        if (endIndex < 0) {
                            endIndex = next
                        }
                        if (endIndex != lastIndex) {
                            var isListItem = false
                            val paragraphStyles = text.getSpans(lastIndex, endIndex, ParagraphStyle::class.java)
                            for (paragraphStyle in paragraphStyles) {
                                if (text.getSpanFlags(paragraphStyle) and Spanned.SPAN_PARAGRAPH == Spanned.SPAN_PARAGRAPH) {
                                    if (paragraphStyle is BulletSpan) {
                                        isListItem = true
                                        break
                                    }
                                }
                            }
                            // A line is a list item when any paragraph-flagged BulletSpan covers
                            // it. Consecutive items share one <ul> that opens with the margin
                            // style, and a non-item line or an empty line closes it.
                            if (isListItem && !inList) {
                                out.append("<ul").append(styleAttribute(text, lastIndex, endIndex, true, false)).append(">\n")
                                inList = true
                            }
                            if (inList && !isListItem) {
                                out.append("</ul>\n")
                                inList = false
                            }
                            val tag = if (isListItem) "li" else "p"
                            out.append("<").append(tag)
                                    .append(alignmentClass(text, lastIndex, endIndex))
                                    .append(styleAttribute(text, lastIndex, endIndex, false, true))
                                    .append(">")
                            appendCharacterSpans(out, text, lastIndex, endIndex)
                            out.append("</").append(tag).append(">\n")
                            // The list is also closed at the end of the piece, so no <ul> stays
                            // open across the blockquote closing tags below.
                            if (endIndex == next && inList) {
                                out.append("</ul>\n")
                                inList = false
                            }
                        } else {
                            if (inList) {
                                out.append("</ul>\n")
                                inList = false
                            }
                            out.append("<br>\n")
                        }
                        lastIndex = endIndex + 1
                    }
                }
                else -> {
                    // The default mode writes one <p> per piece and splits it on runs of newlines.
                    // A single newline gives <br>. A run of n ≥ 2 newlines gives n − 2 <br> tags
                    // and starts a new paragraph unless the run reaches the end of the piece. For
                    // example, "a\n\n\nb" gives <p>a<br></p> followed by <p>b</p>.
                    out.append("<p").append(alignmentClass(text, i, next)).append(">")
                    var last = i
                    while (last < next) {
                        var displayTransition = TextUtils.indexOf(text, '\n', last, next)
                        if (displayTransition < 0) {
                            displayTransition = next
                        }
                        var trailingNewlines = 0
                        while (displayTransition < next && text[displayTransition] == '\n') {
                            displayTransition++
                            trailingNewlines++
                        }
                        appendCharacterSpans(out, text, last, displayTransition - trailingNewlines)
                        if (trailingNewlines == 1) {
                            out.append("<br>\n")
                        } else {
                            var j = 2
                            while (j < trailingNewlines) {
                                out.append("<br>")
                                j++
                            }
                            if (displayTransition != next) {
                                out.append("</p>\n")
                                // The reopened paragraph reuses the alignment class of the whole
                                // piece, not of the line that follows.
                                out.append("<p").append(alignmentClass(text, i, next)).append(">")
                            }
                        }
                        last = displayTransition
                    }
                    out.append("</p>\n")
                }
            }
            // Closes exactly as many blockquotes as were opened for this piece, keeping the output
            // balanced.
            for (quote in quotes) {
                out.append("</blockquote>\n")
            }
            i = next
        }
    }
}
