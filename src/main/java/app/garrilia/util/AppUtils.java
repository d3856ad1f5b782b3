/*
 * Static helpers for a forum client. They parse the forum list HTML into Topic objects, map result
 * codes to string resources, rewrite and absolutize URLs, build query-parameter regexes and filter
 * topic lists. Others save a bitmap into the device gallery, show response toasts, react to a
 * Firebase sign-in result, build provider instances by reflection and resolve raw-resource Uris.
 * The methods keep no mutable state and can be called in any order; countNonEmptyTopics is the one
 * helper that calls another.
 */
package app.garrilia.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.talrobex.isolated.R;

import app.model.ForumTopic;
import app.settings.Logger2;
import app.parcel.CountProvider;
import app.forum.request.HostUrls;
import app.forum.request.ResultCode;
import view.ViewType;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.TextResult;
import hu.norrevo.hos.data.models.Topic;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ServiceConfigurationError;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public abstract class AppUtils {
  public static final boolean isSpecialForumId(int forumId) {
    // The list is rebuilt and the int autoboxed on each call; only 4, -2, 8 and 1 return true.
    return Arrays.asList(new Integer[]{4, -2, 8, 1}).contains(forumId);
  }

  /**
   * Each li under div.forum-list ul.list-unstyled becomes one Topic, in page order. An li with
   * class "group" is a section heading and gets only a title. Other entries take the title from
   * their first anchor and a TOPIC url built from its href.
   */
  public static ArrayList<Topic> parseForumList(Document page) {
    ArrayList<Topic> forumTopics = new ArrayList<>();
    List<Element> tags = page.select("div.forum-list ul.list-unstyled li");
    for (Element tag : tags) {
      Topic topic = new Topic();
      if (tag.classNames().contains("group")) {
        topic.setTitle(tag.getElementsByClass("col forum-heading")
            .first()
            .text());
      } else {
        Element a = tag.selectFirst("a");
        topic.setTitle(a.text());

        String link = "https://garrilia.hu" + tag.selectFirst("a")
            .attr("href");
        topic.putUrl(EventType.TOPIC, link);
      }

      forumTopics.add(topic);
    }
    return forumTopics;
  }

  public static int getChangelogVersion(Context context) {
    // Returns -1 when no changelog version has been stored yet.
    return context.getSharedPreferences("com.michaelflisar.changelog", Context.MODE_PRIVATE)
        .getInt("changelogVersion", -1);
  }

  public static String getNotificationPrefKey(final TopicType topicType) {
    switch (topicType) {
      case FAVOURITE:
        return "preferences_notification_topics_favourite";
      case FAVOURITE_HW:
        return "preferences_notification_topics_favourite_hw";
      case COMMENTED:
        return "preferences_notification_topics_commented";
      default:
        // Any other TopicType throws; a null type already fails at the switch with
        // NullPointerException.
        throw new RuntimeException("No type such [" + topicType.name() + "]");
    }
  }

  public static String buildPrefixParamRegex(String param) {
    // The param text is inserted unescaped, so regex metacharacters in it take effect. Any
    // characters up to '=' may follow the name, so for "id" the input "?ids=5&x" captures "5".
    return "[?&](?:" + param + ")[^=]*=([^&#]+)";
  }

  public static ArrayList filterByFlag(ArrayList<CountProvider> items, boolean flag) {
    ArrayList<CountProvider> filteredItems = new ArrayList<>();
    for (int i = 0; i < items.size(); i++) {
      // Elements that are not ForumTopic are dropped even though the list is typed as
      // CountProvider; the order of the kept ones is preserved.
      if (items.get(i) instanceof ForumTopic && ((ForumTopic) items.get(i)).flag == flag) {
        filteredItems.add(items.get(i));
      }
    }

    return filteredItems;
  }

  public static int getErrorStringRes(ResultCode errorCode) {
    // A null code is logged and mapped to the same generic string as an unknown code.
    if (errorCode == null) {
      Logger2.getInstance()
          .logWarning("data is null");
      return R.string.what;
    }

    switch (errorCode) {
      case ERROR_INTERNAL:
        return R.string.internal_error;
      case ERROR_SERVER:
        return R.string.server_error;
      case ERROR_INTERNET_FAILURE:
        return R.string.cannot_connect_to_internet;
      case ERROR_TIMEOUT:
        return R.string.timeout_check_network;
      case ERROR_NO_INTERNET:
        return R.string.no_internet_connection;
      case ERROR_EMAIL_PASSWORD:
        return R.string.wrong_email_or_password;
      case ERROR_LOAD:
        return R.string.error_occurred_try_again;
      // These two map to load-state labels rather than errors, so the same lookup also serves list
      // footers.
      case DATA_CAN_LOAD:
        return R.string.load_more;
      case DATA_LOADING:
        return R.string.loading;
      case OK_NOT_FOUND:
        return R.string.no_search_results;
      case ERROR_INCOGNITO:
        return R.string.need_to_login;
      case ERROR_SELECTOR:
        return R.string.not_found_comments;
      case ERROR_CONNECTION:
        return R.string.connection_error;
      default:
        Logger2.getInstance()
            .logWarning("data is unknown: " + errorCode);
        return R.string.what;
    }
  }

  public static int countNonEmptyTopics(List<Topic> topics) {
    return filterNonEmptyTopics(topics).size();
  }

  public static ArrayList<Topic> filterNonEmptyTopics(List<Topic> topics) {
    ArrayList<Topic> tmp = new ArrayList<>();
    // A null list is treated as empty, so the result is never null.
    if (topics != null) {
      for (Topic topic : topics) {
        if (topic.getNewComments() > 0) {
          tmp.add(topic);
        }
      }
    }
    return tmp;
  }

  public static final boolean isSpecialThreadId(int threadId) {
    return Arrays.asList(new Integer[]{6, -1, 12, -3}).contains(threadId);
  }

  /**
   * Unless the URL is an "apro" page under .hu, every alternate host from HostUrls.HOST_NAMES is
   * rewritten to MAIN_HOST. String.replace changes every occurrence, including any "http:" text
   * later in the URL.
   */
  public static String normalizeUrl(String url) {
    if (!url.contains(".hu/apro/")) {
      for (String hostName : HostUrls.HOST_NAMES) {
        url = url.replace(hostName, HostUrls.MAIN_HOST);
      }
    }

    // Replace HTTP scheme
    url = url.replace("http:", "https:");

    return url;
  }

  /**
   * A successful task goes straight to the listener. A failure reaches it only when enable is set
   * and Firebase reports ERROR_USER_NOT_FOUND; then a password reset email is sent and the
   * listener gets that task's result. Every other failure produces no callback.
   */
  public static void retryAuthOnUserNotFound(OnCompleteListener listener, boolean enable, String email, Task task) {
    if (task.isSuccessful()) {
      listener.onComplete(task);
    } else if (enable && task.getException() instanceof FirebaseAuthInvalidUserException && "ERROR_USER_NOT_FOUND".equals(((FirebaseAuthInvalidUserException) task.getException())
        .getErrorCode())) {
      FirebaseAuth.getInstance()
          .sendPasswordResetEmail(email)
          .addOnCompleteListener(listener);
    }
  }

  /**
   * On API 29 and up a pending MediaStore row is created under Pictures, filled with a quality-100
   * JPEG and then published. Older versions create the public Pictures folder and use insertImage.
   * Failures are rethrown to the caller.
   */
  public static Uri saveBitmapToGallery(Context context, Bitmap bitmap, String fileName) throws IOException {
    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.TITLE, fileName);
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
    // DATE_ADDED is in seconds, hence the division; DATE_TAKEN is in milliseconds.
    values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);

    Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    ContentResolver resolver = context.getApplicationContext()
        .getContentResolver();
    if (Build.VERSION.SDK_INT >= 29) {
      values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
      values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
      // A pending item stays hidden from other apps until the write completes and the flag is
      // cleared.
      values.put(MediaStore.Images.Media.IS_PENDING, true);

      imageUri = resolver.insert(imageUri, values);
      // insert returns null when the row cannot be created.
      if (imageUri == null) throw new RuntimeException("Null uri");
      try (OutputStream stream = resolver.openOutputStream(imageUri)) {
        if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
          values.put(MediaStore.Images.Media.IS_PENDING, false);
          // The update resends every column in values, not just the cleared IS_PENDING flag.
          resolver.update(imageUri, values, null, null);
        } else {
          throw new IOException("Compress failed");
        }
        Logger2.getInstance();
      } catch (Exception e) {
        Logger2.getInstance()
            .logThrowable(e);
        // Deleting the pending row keeps a half-written entry out of the gallery; Java's precise
        // rethrow lets the caught exception escape through the IOException signature.
        resolver.delete(imageUri, null, null);
        throw e;
      }
    } else {
      Environment.getExternalStoragePublicDirectory(
          Environment.DIRECTORY_PICTURES).mkdirs();

      try {
        // The returned Uri is parsed from the string returned by insertImage.
        String imageName = MediaStore.Images.Media.insertImage(resolver, bitmap, fileName, "PH k\u00e9p: " + fileName);
        // insertImage returns null when it fails, which is turned into an IOException here.
        if (imageName == null) throw new IOException("Null uri");
        imageUri = Uri.parse(imageName);
        Logger2.getInstance();
      } catch (Exception e) {
        e.printStackTrace();
        throw e;
      }
    }

    return imageUri;
  }

  public static void showResponseToast(Context context, TextResult res, boolean error) {
    String messageText = res.text;
    // A null or empty server text falls back to a generic fail or success string, and a
    // RuntimeException is logged so the bad response gets reported.
    if (TextUtils.isEmpty(messageText)) {
      Logger2.getInstance()
          .logWarning("Wrong msg: " + messageText);
      messageText = context.getString(error ? R.string.fail : R.string.successfully_command);
      Logger2.getInstance()
          .logThrowable(new RuntimeException("Wrong resp"));
    }

    if (error) {
      // Fully qualified because another class named AppUtils builds the toasts.
      com.talrobex.misc.AppUtils.makeErrorToast(context, messageText, Toast.LENGTH_SHORT)
          .show();
    } else {
      com.talrobex.misc.AppUtils.makeSuccessToast(context, messageText)
          .show();
    }
  }

  public static Object newProviderInstance(Class<? extends Object> clazz, Class<? extends Object> service) {
    try {
      // asSubclass throws ClassCastException when clazz is not a subtype of service. A public
      // no-argument constructor is required, and every failure is wrapped in
      // ServiceConfigurationError.
      Class<?> c = clazz.asSubclass(service);
      return c.getConstructor().newInstance();
    }

    catch (Exception e) {
      throw new ServiceConfigurationError(
          "Provider " + clazz.getName() + " could not be instantiated.", e);
    }
  }

  public static final boolean isReservedType(int type) {
    // Only 2, 3 and 5 count as reserved.
    return Arrays.asList(new Integer[]{2, 3, 5}).contains(type);
  }

  public static String getQueryParamPattern(String param) {
    // The name must match exactly: "?id=5" captures "5", but "?ids=5" does not match.
    return "[?&](?:" + param + ")=([^&#]+)";
  }

  public static String toAbsoluteUrl(String url) {
    if (TextUtils.isEmpty(url)) return url;

    if (url.startsWith("//")) {
      return "https:".concat(url);
    }

    return url.startsWith("/") ? "https://garrilia.hu".concat(url) : url;
  }

  /**
   * Accepts two path shapes: "raw/name", resolved through getIdentifier with the Uri authority as
   * package, or one numeric segment holding the id itself. Only raw resources are allowed; any
   * other shape, or a resulting id of 0, throws IllegalArgumentException.
   */
  public static int getResourceIdFromUri(Resources resources, Uri uri) {
    List<String> segments = uri.getPathSegments();

    final int result;
    if (segments.size() == 2) {
      String type = segments.get(0);
      String authority = uri.getAuthority();
      String name = segments.get(1);

      if (!"raw".equals(type)) {
        throw new IllegalArgumentException("Unsupported resource type: " + type);
      }

      result = resources.getIdentifier(name, type, authority);
    } else if (segments.size() == 1) {
      try {
        result = Integer.valueOf(segments.get(0));
        // Id 0 is never a valid resource, so the type lookup is skipped and the check below
        // rejects it.
        if (result != 0) {
          String type = resources.getResourceTypeName(result);
          if (!"raw".equals(type)) {
            throw new IllegalArgumentException("Unsupported resource type: " + type);
          }
        }
      } catch (NumberFormatException e) {
        throw new IllegalArgumentException("Unrecognized Uri format: " + uri, e);
      }
    } else {
      throw new IllegalArgumentException("Unrecognized Uri format: " + uri);
    }

    if (result == 0) {
      throw new IllegalArgumentException("Failed to obtain resource id for: " + uri);
    }

    return result;
  }

  /**
   * Built with 2 and 3, both values that isReservedType reports as reserved.
   */
  public static final ViewType TYPE_FIRST = new ViewType(2);

  public static final ViewType TYPE_SECOND = new ViewType(3);
}
