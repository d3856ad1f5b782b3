package hu.norrevo.hos.data.models;

import java.util.ArrayList;
import java.util.List;

import app.forum.request.ResultCode;

/**
 * One loaded page of a list (topics, sub-topics, news): its items, how the load went, and the
 * address of the next page (null when there is none).
 */
public final class TopicListResult {
    private final List items;
    private final ResultCode resultCode;
    private final String nextUrl;

    public TopicListResult(List items, ResultCode resultCode, String nextUrl) {
        this.items = items == null ? new ArrayList() : items;
        this.resultCode = resultCode;
        this.nextUrl = nextUrl;
    }

    public final List getItems() {
        return items;
    }

    public final List getTopics() {
        return items;
    }

    public final ResultCode getResultCode() {
        return resultCode;
    }

    public final ResultCode getLoadState() {
        return resultCode;
    }

    public final String getNextUrl() {
        return nextUrl;
    }
}
