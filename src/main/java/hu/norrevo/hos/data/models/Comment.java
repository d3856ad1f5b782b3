/*
 * Holds one parsed forum comment: author details, content, date, quoted-author data, and the URLs
 * and IDs behind its actions. Most string getters turn an absent value into an empty string.
 * Deletion is not a separate flag: it is stored by overwriting the numeric ID with a marker value.
 * setMessageUrl pulls a message ID out of a URL, and that ID feeds hasMessageId and
 * getFlagToggleUrl, whose action word follows the flaggable flag. isOwnName compares a name with
 * the nickname held by PHApplication and backs both isAuthorMe and isQuotedByMe.
 */
package hu.norrevo.hos.data.models;

import android.text.TextUtils;

import hu.norrevo.hos.data.api.ph.PHApplication;

import java.io.Serializable;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements Serializable so instances can be written whole; the fixed serialVersionUID of 1 must
 * match for a written form to be read back.
 */
public final class Comment implements Serializable {
    private static final long serialVersionUID = 1;
    private boolean anchored;
    private String answersToUrl;
    private String authorAvatarURL;
    private String authorName;
    private String authorRank;
    private String authorSignature;
    private String authorURL;
    private String content;
    /**
     * Set to the creation time when an object is made, so getDate is non-null until setDate is
     * given null; TopicThread reads getTime() from it when ordering comments.
     */
    private Date date = new Date();
    private String deleteValue;
    private String editURL;
    private String edited;
    private boolean featured;
    private boolean flaggable;
    private boolean mBanned;
    private String messageId;
    private String moderatorDeleteId;
    private String moderatorEditURL;
    private String moderatorOffONURL;
    private String moderatorRecoverId;
    private String newURL;
    private boolean off;
    private boolean b;
    private boolean premiumUser;
    private String privateURL;
    private String quotedName;
    private String quotedURL;
    private String replyURL;
    /**
     * Also holds the deleted marker -5555 written by setDeleted, so a deleted comment no longer
     * carries its real ID.
     */
    private int ID;
    private String ID_URL;
    private String ID_URL_quoted;
    private int ID_quoted;
    private boolean supporterUser;

    public final boolean isAuthorMe() {
        return isOwnName(this.authorName);
    }

    public final void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public final String getAuthorName() {
        // Like most string getters here, maps a null field to an empty string so callers need no
        // null check; getDeleteValue, getModeratorRecoverId, getModeratorDeleteId and
        // getAnswersToUrl return the raw field instead.
        return this.authorName == null ? "" : this.authorName;
    }

    public final void setAuthorRank(String authorRank) {
        this.authorRank = authorRank;
    }

    public final String getAuthorRank() {
        return this.authorRank == null ? "" : this.authorRank;
    }

    public final void setAuthorAvatarUrl(String authorAvatarUrl) {
        this.authorAvatarURL = authorAvatarUrl;
    }

    public final String getAuthorAvatarUrl() {
        return this.authorAvatarURL == null ? "" : this.authorAvatarURL;
    }

    public final void setAuthorUrl(String authorUrl) {
        this.authorURL = authorUrl;
    }

    public final String getAuthorUrl() {
        return this.authorURL == null ? "" : this.authorURL;
    }

    public final void setAuthorSignature(String authorSignature) {
        this.authorSignature = authorSignature;
    }

    public final String getAuthorSignature() {
        return this.authorSignature == null ? "" : this.authorSignature;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getContent() {
        return this.content == null ? "" : this.content;
    }

    // A deleted comment is marked by the ID -5555
    public final void setDeleted(boolean deleted) {
        // Passing false does nothing, so the only way back from the marker is setId with a real
        // value.
        if (deleted) {
            this.ID = -5555;
        }
    }

    public final boolean isDeleted() {
        return this.ID == -5555;
    }

    public final void setOff(boolean off) {
        this.off = off;
    }

    public final boolean isOff() {
        return this.off;
    }

    public final void setEdited(String edited) {
        this.edited = edited;
    }

    public final String getEdited() {
        return this.edited == null ? "" : this.edited;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

    public final Date getDate() {
        return this.date;
    }

    public final boolean hasQuotedAuthor() {
        // True when the quoted name is non-empty or the quoted ID is positive; a zero or negative
        // ID on its own counts as no quote.
        return !TextUtils.isEmpty(this.quotedName) || this.ID_quoted > 0;
    }

    public final boolean isQuotedByMe() {
        return isOwnName(this.quotedName);
    }

    public final String getQuotedName() {
        return this.quotedName == null ? "" : this.quotedName;
    }

    public final String getQuotedUrl() {
        return this.quotedURL == null ? "" : this.quotedURL;
    }

    public final void setQuotedName(String quotedName) {
        this.quotedName = quotedName;
    }

    public final void setQuotedId(int i) {
        this.ID_quoted = i;
    }

    public final int getQuotedId() {
        return this.ID_quoted;
    }

    public final void setQuotedUrl(String quotedUrl) {
        this.quotedURL = quotedUrl;
    }

    public final void setReplyUrl(String replyUrl) {
        this.replyURL = replyUrl;
    }

    public final String getReplyUrl() {
        return this.replyURL == null ? "" : this.replyURL;
    }

    public final void setId(int i) {
        this.ID = i;
    }

    public final int getId() {
        return this.ID;
    }

    public final void setEditUrl(String editUrl) {
        this.editURL = editUrl;
    }

    public final String getEditUrl() {
        return this.editURL == null ? "" : this.editURL;
    }

    public final void setPrivateUrl(String privateUrl) {
        this.privateURL = privateUrl;
    }

    public final String getPrivateUrl() {
        return this.privateURL == null ? "" : this.privateURL;
    }

    public static void setDeleteValue(Comment comment, String deleteValue) {
        comment.deleteValue = deleteValue;
    }

    public final String getDeleteValue() {
        return this.deleteValue;
    }

    public final void setIdUrl(String idUrl) {
        this.ID_URL = idUrl;
    }

    public final String getIdUrl() {
        return this.ID_URL == null ? "" : this.ID_URL;
    }

    public final void setIdUrlQuoted(String idUrlQuoted) {
        this.ID_URL_quoted = idUrlQuoted;
    }

    public final String getIdUrlQuoted() {
        return this.ID_URL_quoted == null ? "" : this.ID_URL_quoted;
    }

    public final void setNewUrl(String newUrl) {
        this.newURL = newUrl;
    }

    public final String getNewUrl() {
        return this.newURL == null ? "" : this.newURL;
    }

    public final void setPremiumUser(boolean premiumUser) {
        this.premiumUser = premiumUser;
    }

    public final boolean isPremiumUser() {
        return this.premiumUser;
    }

    public final void setSupporterUser(boolean supporterUser) {
        this.supporterUser = supporterUser;
    }

    public final boolean isSupporterUser() {
        return this.supporterUser;
    }

    public static void setAnchored(Comment comment, boolean anchored) {
        comment.anchored = anchored;
    }

    public final boolean isAnchored() {
        return this.anchored;
    }

    public static void setFeatured(Comment comment, boolean featured) {
        comment.featured = featured;
    }

    public final boolean isFeatured() {
        return this.featured;
    }

    public final void setModeratorOffOnUrl(String moderatorOffOnUrl) {
        this.moderatorOffONURL = moderatorOffOnUrl;
    }

    public final String getModeratorOffOnUrl() {
        return this.moderatorOffONURL == null ? "" : this.moderatorOffONURL;
    }

    public final void setModeratorRecoverId(String moderatorRecoverId) {
        this.moderatorRecoverId = moderatorRecoverId;
    }

    public final String getModeratorRecoverId() {
        return this.moderatorRecoverId;
    }

    public final void setModeratorDeleteId(String moderatorDeleteId) {
        this.moderatorDeleteId = moderatorDeleteId;
    }

    public final String getModeratorDeleteId() {
        return this.moderatorDeleteId;
    }

    public static void setAnswersToUrl(Comment comment, String answersToUrl) {
        comment.answersToUrl = answersToUrl;
    }

    public final String getAnswersToUrl() {
        return this.answersToUrl;
    }

    public final boolean isFlaggable() {
        return this.flaggable;
    }

    /**
     * Flipping this switches getFlagToggleUrl between its two action words.
     */
    public final void toggleFlaggable() {
        this.flaggable = !this.flaggable;
    }

    public final boolean hasMessageId() {
        // False after setMessageUrl got an empty URL or one without an id parameter.
        return !TextUtils.isEmpty(this.messageId);
    }

    public static void setBanned(Comment comment, boolean banned) {
        comment.mBanned = banned;
    }

    public final boolean isBanned() {
        return this.mBanned;
    }

    public final boolean isRevealed() {
        return this.b;
    }

    public static void setMessageUrl(Comment comment, String url, boolean flaggable) {
        // An empty or null URL clears both the message ID and flaggable.
        if (TextUtils.isEmpty(url)) {
            comment.messageId = null;
            comment.flaggable = false;
            return;
        }
        // flaggable is kept even when the match below finds no id, which can leave a flaggable
        // comment without a message ID.
        comment.flaggable = flaggable;
        // Takes the digits of the first id query parameter, e.g. "/x.php?a=1&id=42" gives "42";
        // "?uid=42" does not match because id must directly follow ? or &.
        Matcher matcher = Pattern.compile("[?&]id=(\\d+)").matcher(url);
        comment.messageId = matcher.find() ? matcher.group(1) : null;
    }

    public final String getFlagToggleUrl() {
        StringBuilder stringBuilder = new StringBuilder("/muvelet/privat/");
        // "kedvenc" when flaggable is true, "visszavon" otherwise.
        stringBuilder.append(this.flaggable ? "kedvenc" : "visszavon");
        stringBuilder.append(".php?id=");
        // A null messageId is written as the text null, so callers should check hasMessageId
        // first.
        stringBuilder.append(this.messageId);
        return stringBuilder.toString();
    }

    public static boolean isOwnName(String name) {
        String nickname = PHApplication.getNickname();
        // Matches only when the whole name is the nickname, optionally preceded by one digit and
        // then one whitespace character, and Pattern.quote keeps regex characters in the nickname
        // literal. With nickname "abc", the names "abc", "3 abc" and "3abc" match, but "12 abc"
        // and "abcd" do not. An empty name or an empty nickname always gives false.
        return (TextUtils.isEmpty(name) || TextUtils.isEmpty(nickname) || !name.matches("^\\d?\\s?" + Pattern.quote(nickname) + "$")) ? false : true;
    }
}
