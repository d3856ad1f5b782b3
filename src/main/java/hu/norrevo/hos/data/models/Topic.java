/*
 * Models a forum topic as a title plus a map from EventType to action URLs, and derives
 * identifiers by parsing query parameters out of those URLs. getThreadId runs a fixed chain of URL
 * and pattern pairs through extractGroup, while getId takes the first id= parameter found in any
 * URL, and getFavouriteUrl builds on getId. isIncognitoFiltered and isShownInList decide list
 * visibility from the nonIncognito flag, stored preferences and a set of off-topic path names.
 */
package hu.norrevo.hos.data.models;

import android.text.TextUtils;

import androidx.work.impl.u36e9_2;

import app.settings.Logger2;

import com.google.common.collect.Sets;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;

import java.util.Objects;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Topic implements Serializable {
    /**
     * putUrl never stores a null value, so a null from getUrl means the action is absent.
     */
    private final Map<EventType, String> urlMap = new HashMap<>();
    private boolean nonIncognito;
    private String title;
    private String lastUpdateTime;
    private String badge;
    private String order;
    private Date lastMessage;
    private int newComments;
    private int firstUnseenComment;
    private boolean deleted;
    private boolean archived;
    private boolean featured;
    private String origin;
    private HookMode type = HookMode.DEFAULT;

    public static final HashSet<String> offTopicNames;

    static {
        String[] names = {"topikgazda_offtopik", "topikgazda_topik", "armester_topik"};
        offTopicNames = Sets.newHashSetWithExpectedSize(names.length);
        Collections.addAll(offTopicNames, names);
    }

    /**
     * Replaces the whole URL with capture group 1; the callers' patterns are anchored with ^ and
     * $, so a match leaves just the group, and an unchanged string means no match and gives null.
     * Example: a URL containing ?id=17&mode=fav with ^.+[?&]id=(\d+)\D.+$ gives 17, but a URL
     * ending right after the digits fails, because \D.+ needs two more characters.
     */
    public static String extractGroup(String url, String patternStr) {
        // Empty input comes back as is rather than null, so an empty stored URL ends the fallback
        // chain in getThreadId.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String threadId = url.replaceFirst(patternStr, "$1");
        if (TextUtils.equals(threadId, url)) {
            Logger2.logWarning("Not found with " + patternStr);
            return null;
        }
        return threadId;
    }

    /**
     * Returns true at once for non-incognito topics and when the preference check on the thread id
     * passes; otherwise the result depends on the TOPIC URL's path.
     */
    public static boolean isIncognitoFiltered(Topic topic) {
        if (!topic.nonIncognito) {
            // Copied so the stored names are not added to the shared static set.
            final HashSet<String> toSet = new HashSet<>(offTopicNames);
            if (!SettingsAppearance.commentTextSizePreference(topic.getThreadId())) {
                toSet.addAll(com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_cache").getStringSet("preferences_appearance_incognito_list_off_fb", new HashSet<>()));
                String topicUrl = topic.getUrl(EventType.TOPIC);
                try {
                    return topicUrl.matches("^https://.+/(" + TextUtils.join("|", toSet) + ")/.+$");
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log("url=" + topicUrl);
                    com.bumptech.glide.u5e8_2.ண(e);
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality and hashing use only the title, so topics with equal titles but different URLs
        // collapse into one entry of a hash-based collection.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Topic topic = (Topic) o;
        return Objects.equals(title, topic.title);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(title);
    }

    public final CharSequence getShortTitle() {
        return title == null ? "" : u36e9_2.㽨(title, 63);
    }

    public final void setOrder(String order) {
        this.order = order;
    }

    public final void setOrigin(String origin) {
        this.origin = origin;
    }

    public final void setLastMessage(Date lastMessage) {
        this.lastMessage = lastMessage;
    }

    public final boolean isDeleted() {
        return deleted;
    }

    public final String getBadge() {
        return badge;
    }

    public final String getOrder() {
        return order;
    }

    public final void setNonIncognito(boolean nonIncognito) {
        this.nonIncognito = nonIncognito;
    }

    /**
     * Returns the live map; writes through it, as in TopicDetails.copyFrom, skip putUrl's null
     * check.
     */
    public final Map getUrlMap() {
        return urlMap;
    }

    public final boolean isFeatured() {
        return featured;
    }

    public final HookMode getType() {
        return type;
    }

    public final String getOrigin() {
        return origin;
    }

    public final int getFirstUnseenComment() {
        return firstUnseenComment;
    }

    public final void setFirstUnseenComment(int firstUnseenComment) {
        this.firstUnseenComment = firstUnseenComment;
    }

    public final void setType(HookMode type) {
        this.type = type;
    }

    public final String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public final Date getLastMessage() {
        return lastMessage;
    }

    public final void setNewComments(int newComments) {
        this.newComments = newComments;
    }

    public final String getTitleText() {
        return getShortTitle().toString();
    }

    public final void removeUrl(EventType key) {
        urlMap.remove(key);
    }

    public final boolean hasUrl(EventType key) {
        return urlMap.containsKey(key);
    }

    public final void setArchived(boolean archived) {
        this.archived = archived;
    }

    /**
     * A null URL leaves any existing entry for the key in place; removeUrl is the way to drop one.
     */
    public final void putUrl(EventType key, String url) {
        if (url != null) {
            urlMap.put(key, url);
        }
    }

    public final void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    // only the first non-empty title is kept
    public final void setTitle(String title) {
        String currentTitle = this.title;
        // Because the title drives hashCode, fixing it once non-empty keeps a topic's hash stable
        // after it is stored in a set.
        if (currentTitle == null || currentTitle.isEmpty()) {
            this.title = title;
        }
    }

    public final void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public final boolean isArchived() {
        return archived;
    }

    public final String getUrl(EventType key) {
        return urlMap.get(key);
    }

    public final String getFavouriteUrl() {
        String threadId = getId();
        return TextUtils.isEmpty(threadId) ? null : "https://garrilia.hu/muvelet/tema/kedvenc.php?id=" + threadId + "&mode=fav";
    }

    public final boolean isShownInList() {
        return !isIncognitoFiltered(this) && SettingsAppearance.swipeRefreshPreference();
    }

    public final void setBadge(String badge) {
        this.badge = badge;
    }

    // tries the known URLs one after another until one of them yields an id
    public String getThreadId() {
        EventType type = EventType.COMMENTED_DELETE;
        try {
            // Each step runs only while the result is still null: oth_usrid in the two message
            // URLs wins, then id in the two delete URLs, then thrid in the new-comment URL.
            String patternStr = "^.+[?&]oth_usrid=(\\d+)\\D.+$";
            String threadId = extractGroup(urlMap.get(EventType.MESSAGE_DELETE), patternStr);
            if (threadId == null) {
                threadId = extractGroup(urlMap.get(EventType.MESSAGE_IGNORE), patternStr);
            }
            if (threadId == null) {
                threadId = extractGroup(urlMap.get(type), "^.+[?&]id=(\\d+)\\D.+$");
            }
            if (threadId == null) {
                threadId = extractGroup(urlMap.get(EventType.FAVOURITE_DELETE), "^.+[?&]id=(\\d+)\\D.+$");
            }
            if (threadId == null) {
                threadId = extractGroup(urlMap.get(EventType.TOPIC_NEW_COMMENT), "^.+[?&]thrid=(\\d+)\\D.+$");
            }
            // A missing or non-numeric value is only logged and is still returned.
            if(threadId == null || !TextUtils.isDigitsOnly(threadId)) {
                Logger2.logWarning("Wrong thrid=" + threadId);
            }

            return threadId;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("getThreadId delete url: " + urlMap.get(type));
            com.bumptech.glide.u5e8_2.ண(e);
        }
        return null;
    }

    /**
     * Scans values in unspecified HashMap order and returns the first id= value; the match is not
     * anchored, so ?id=17 at the end of a URL still yields 17, while oth_usrid= or thrid= never
     * match because [?&] must come right before id.
     */
    public String getId() {
        for (String url : urlMap.values()) {
            Pattern pattern = Pattern.compile("[?&]id=(\\d+)");
            Matcher matcher = pattern.matcher(url);
            String id = null;
            if (matcher.find()) {
                id = matcher.group(1);
            }
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }

        return null;
    }

    public final void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public final int getNewComments() {
        return newComments;
    }
}
