package hu.norrevo.hos.data.api.user;

import com.bumptech.glide.u5e8_2;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.talrobex.misc.LowercaseEnumTypeAdapterFactory;

import app.settings.Logger2;

import hu.norrevo.hos.data.TopicType;

import java.util.ArrayList;

/**
 * Builds the single shared UserTopicsStore once, when the class is first loaded. It reads the
 * cached JSON from the preferences cache and decodes it with Gson, using lower-case-underscore
 * field naming and lower-case enum names. It falls back to fresh data when the read yields null or
 * decoding throws. It then makes sure four topic types have a list before publishing the store.
 */
public abstract class UserTopicsProvider {
  public static final UserTopicsStore store;

  static {
    final UserTopicsStore newStore = new UserTopicsStore();
    // The key may be absent, giving null. Gson's fromJson returns null for a null string, and the
    // check after the try block handles that.
    final String listStrJson = u5e8_2.㡉("hu.norrevo.hos_preferences_cache").getString("preferences_cache_usertopics", null);
    {
      try {
        Logger2.getInstance().logDebug("User topics are null. Recreating...");
        newStore.topicData = new GsonBuilder()
            .serializeNulls()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapterFactory(new LowercaseEnumTypeAdapterFactory())
            .create().fromJson(listStrJson, UserTopics$UserTopicData.class);
      } catch (Exception e) {
        Logger2.getInstance().logDebug("Recreate error. Reset");
        // Decoding errors are not rethrown, since an exception in a static initializer would fail
        // class initialization; the store starts from empty data instead.
        newStore.reset();
      }
    }
    if (newStore.topicData == null) {
      newStore.topicData = new UserTopics$UserTopicData();
    }
    // These checks make getTopics return a list for these four types even after an empty or
    // partial cache, so callers can iterate them without a null check.
    if (!newStore.topicData.topics.containsKey(TopicType.FAVOURITE)) {
      newStore.topicData.topics.put(TopicType.FAVOURITE, new ArrayList());
    }
    if (!newStore.topicData.topics.containsKey(TopicType.FAVOURITE_HW)) {
      newStore.topicData.topics.put(TopicType.FAVOURITE_HW, new ArrayList());
    }
    if (!newStore.topicData.topics.containsKey(TopicType.MESSAGE)) {
      newStore.topicData.topics.put(TopicType.MESSAGE, new ArrayList());
    }
    if (!newStore.topicData.topics.containsKey(TopicType.COMMENTED)) {
      newStore.topicData.topics.put(TopicType.COMMENTED, new ArrayList());
    }
    // The field is assigned last, so it only ever holds a fully prepared store.
    store = newStore;
  }

}
