/*
 * Extends Topic with state for a loaded topic page: owners, status, result code, comment positions
 * and page sizes. It can be seeded from a plain Topic through copyFrom, which caches the source's
 * thread id. getThreadId prefers that cached id, and getId is routed to it, so getFavouriteUrl in
 * Topic also uses the thread id here.
 */
package hu.norrevo.hos.data.models;

import android.text.TextUtils;

import app.forum.request.ResultCode;

import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TopicDetails extends Topic {
    private final List<TopicOwner> topicOwners = new ArrayList<>();
    /**
     * Mirrors the names in topicOwners for lookups by hasTopicOwnerName; addTopicOwner keeps the
     * two in step, and a duplicate name appears twice in the list but once here.
     */
    private final Set<String> topicOwnerNames = new HashSet<>();
    /**
     * A new instance starts as CLOSED with an OK result until the setters change it.
     */
    private TopicStatus status = TopicStatus.CLOSED;
    private ResultCode data = ResultCode.OK;
    private String mFid;
    private boolean anchorBlock;
    private boolean summary;
    private Long summaryDetailDate;
    private boolean commentsIncrement;
    private int currentMaxPosition;
    private int topicSize;
    private String thrId;
    private int currentMinPosition;
    private int commentsPerPageSize;
    private int[] lastPageNumbers;
    private String topicOriginUrl;

    /**
     * Field initializers run before this body, so the URL map exists when copyFrom writes into it.
     */
    public TopicDetails(Topic source) {
        copyFrom(source);
    }

    public TopicDetails() {
    }

    public final boolean hasTopicOwnerName(String name) {
        return topicOwnerNames.contains(name);
    }

    public final void addTopicOwner(Element elem) {
        TopicOwner owner = new TopicOwner(elem);
        topicOwners.add(owner);
        topicOwnerNames.add(owner.getName());
    }

    public final int getCurrentMaxPosition() {
        return currentMaxPosition;
    }

    public final int getCommentsPerPageSize() {
        return commentsPerPageSize;
    }

    public final void markSummary() {
        summary = true;
    }

    /**
     * Returns the live list, so changes made through it bypass topicOwnerNames.
     */
    public final List getTopicOwners() {
        return topicOwners;
    }

    public final void setLastPageNumbers(int[] lastPageNumbers) {
        this.lastPageNumbers = lastPageNumbers;
    }

    public final boolean isSummary() {
        return summary;
    }

    public final TopicStatus getStatus() {
        return status;
    }

    public final void setStatus(TopicStatus status) {
        this.status = status;
    }

    public final void setSummaryDetailDate(Long date) {
        summaryDetailDate = date;
    }

    public final void enableAnchorBlock() {
        this.anchorBlock = true;
    }

    public final String getTopicOriginUrl() {
        return topicOriginUrl;
    }

    public final void setTopicOriginUrl(String topicOriginUrl) {
        this.topicOriginUrl = topicOriginUrl;
    }

    public final void setFid(String fid) {
        mFid = fid;
    }

    public final void setTopicSize(int topicSize) {
        this.topicSize = topicSize;
    }

    public final boolean isCommentsIncrement() {
        return commentsIncrement;
    }

    public final boolean isAnchorBlock() {
        return anchorBlock;
    }

    public final ResultCode getData() {
        return data;
    }

    public final Long getSummaryDetailDate() {
        return summaryDetailDate;
    }

    public final int getTopicSize() {
        return topicSize;
    }

    public final void setThrId(String thrId) {
        this.thrId = thrId;
    }

    public final void setCurrentMinPosition(int min) {
        currentMinPosition = min;
    }

    /** The position of the first comment on the loaded page; loadPage(position) loads that page again. */
    public final int getCurrentPage() {
        return currentMinPosition;
    }

    public final void setCommentsIncrement(boolean state) {
        commentsIncrement = state;
    }

    /**
     * Calling this on an instance that already has a title keeps the old title, since setTitle
     * only fills an empty one; URLs are merged, with the source winning on equal keys.
     */
    public final void copyFrom(Topic src) {
        // getTitleText returns the processed short title, so that text, not the raw field, becomes
        // this title.
        setTitle(src.getTitleText());
        setLastMessage(src.getLastMessage());
        setNewComments(src.getNewComments());
        setFirstUnseenComment(src.getFirstUnseenComment());
        getUrlMap().putAll(src.getUrlMap());
        setLastUpdateTime(src.getLastUpdateTime());
        // Taken from the source, so when the source is itself a TopicDetails its cached id carries
        // over.
        thrId = src.getThreadId();
    }

    @Override
    public final String getThreadId() {
        // An empty cache falls back to parsing the URLs as Topic does.
        return TextUtils.isEmpty(thrId) ? super.getThreadId() : thrId;
    }

    public final void setCurrentMaxPosition(int max) {
        currentMaxPosition = max;
    }

    @Override
    public final String getId() {
        return getThreadId();
    }

    public final void setCommentsPerPageSize(int i) {
        commentsPerPageSize = i;
    }

    public final String getFid() {
        return mFid;
    }

    public final void setData(ResultCode code) {
        data = code;
    }
}
