/*
 * Holds a topic thread's comments in a mutable list, along with optional anchored comments, a
 * summary comment, page links and topic flags. Comments arrive through the constructor,
 * addComments and addComment, and getComments exposes that same list. orderComments works out the
 * list's current direction from comment IDs, falling back to dates, and reverses the non-anchored
 * part when it disagrees with the wanted direction. getSortedComments drives orderComments from an
 * app setting.
 */
package hu.norrevo.hos.data.models;

import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TopicThread implements Serializable {
    private List<Comment> mAnchorComments;
    /**
     * Starts empty and is never replaced, so getCommentCount and getComment work before any
     * comment is added.
     */
    private List<Comment> mComments = new ArrayList();
    private String mFid;
    private boolean mLoginLimitedTopic;
    private boolean mSpoiler;
    private Boolean mTopicIncrementOrder;
    private Comment mSummary;
    private List<String> mPages;

    public TopicThread(List<Comment> list) {
        addComments(list);
    }

    public final int getCommentCount() {
        return this.mComments.size();
    }

    public final void addComments(List<Comment> list) {
        // A null list is ignored, and comments already present are appended again.
        if (list != null) {
            this.mComments.addAll(list);
        }
    }

    /**
     * The live list: changes made to it change this thread.
     */
    public final List<Comment> getComments() {
        return this.mComments;
    }

    public final void setPages(List<String> pages) {
        this.mPages = pages;
    }

    public final void addComment(Comment comment) {
        this.mComments.add(comment);
    }

    public final Comment getComment(int i) {
        // Returns null instead of throwing for a negative index or one at or past the size, e.g.
        // index 3 when there are 3 comments.
        return (i < 0 || this.mComments.size() < i + 1) ? null : this.mComments.get(i);
    }

    public final Comment getSummary() {
        return this.mSummary;
    }

    public final void setSummary(Comment comment) {
        this.mSummary = comment;
    }

    public final boolean isSpoiler() {
        return this.mSpoiler;
    }

    public final void setSpoiler(boolean spoiler) {
        this.mSpoiler = spoiler;
    }

    public final void setFid(String fid) {
        this.mFid = fid;
    }

    public final String getFid() {
        return this.mFid;
    }

    public final void setLoginLimitedTopic(boolean loginLimitedTopic) {
        this.mLoginLimitedTopic = loginLimitedTopic;
    }

    public final List<Comment> getSortedComments() {
        // Passes the boolean from SettingsAppearance.themePreference() as the ascending flag, so
        // both the result and the stored order follow that setting.
        return orderComments(SettingsAppearance.themePreference());
    }

    public final List<Comment> getAnchorComments() {
        List<Comment> list = this.mAnchorComments;
        // An unset anchor list reads as an immutable empty list.
        return list == null ? Collections.emptyList() : list;
    }

    public final void setAnchorComments(List<Comment> list) {
        this.mAnchorComments = list;
    }

    public final void setTopicIncrementOrder(Boolean topicIncrementOrder) {
        this.mTopicIncrementOrder = topicIncrementOrder;
    }

    /**
     * Returns the comments in the requested order. Anchored comments at the start are kept first,
     * the rest is reversed in place when its order does not match.
     */
    public final List<Comment> orderComments(boolean ascending) {
        List<Comment> list = this.mComments;
        if (list == null) {
            return Collections.emptyList();
        }
        // Zero or one comment has no direction to fix.
        if (list.size() <= 1) {
            return this.mComments;
        }
        List<Comment> arrayList = new ArrayList();
        long id = 0;
        long id2;
        // Collects anchored comments in order and stops at the first non-anchored comment with a
        // non-zero ID, whose ID becomes the start value; an anchored comment after that point is
        // not collected.
        for (Comment comment : this.mComments) {
            if (comment.isAnchored()) {
                arrayList.add(comment);
            }
            id2 = (long) comment.getId();
            id = id2;
            if (!comment.isAnchored()) {
                if (id2 != 0) break;
            }
        }
        id2 = 0;
        List<Comment> reversed = new ArrayList(this.mComments);
        Collections.reverse(reversed);
        // Walks from the end to the last non-anchored comment with a non-zero ID; if none has one,
        // the loop ends holding the first comment's ID.
        for (Comment comment : reversed) {
            id2 = (long) comment.getId();
            if (!comment.isAnchored()) {
                if (id2 != 0) break;
            }
        }
        // When either end has no usable ID, the times of the first and last comments decide the
        // direction instead.
        if (id == 0 || id2 == 0) {
            app.settings.Logger2.logWarning("Wrong comment IDs: " + id + " " + id2, new Object[0]);
            id = ((Comment) this.mComments.get(0)).getDate().getTime();
            id2 = ((Comment) this.mComments.get(this.mComments.size() - 1)).getDate().getTime();
        }
        // Already in the wanted order, so the stored list is returned unchanged, e.g. IDs 10, 11,
        // 12 with ascending true.
        if (ascending ? id2 > id : id2 < id) {
            return this.mComments;
        }
        app.settings.Logger2.logVerbose("Sorting", new Object[0]);
        // Reverses the part after the anchored count inside mComments itself, then appends it
        // after the anchored ones. For example, anchored 7 followed by 10, 11, 12 with ascending
        // false gives 7, 12, 11, 10, and mComments takes that order too. The skipped count assumes
        // the anchored comments lead the list.
        List subList = this.mComments.subList(arrayList.size(), this.mComments.size());
        Collections.reverse(subList);
        arrayList.addAll(subList);
        return arrayList;
    }
}
