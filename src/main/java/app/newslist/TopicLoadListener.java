package app.newslist;

import android.view.View;

import callbacks.ResponseCallback;
import app.forum.request.ForumRequests;
import app.forum.request.ResultCode;
import app.sections.TopicsFragment;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.utils.TopicListRequest;

import html.HtmlUtils;

/**
 * Handles clicks on the status row of a SubtopicAdapter. Mode 0 asks the adapter to load more at
 * the stored position. Any other mode marks the adapter as loading, rebinds that row, and requests
 * data again for the hosting fragment. With no current topic it queues a fetch of the forum index
 * page; otherwise it loads the topic's subtopics at the fragment's current page.
 */
public final class TopicLoadListener implements View.OnClickListener {

    public final int mode;
    public final SubtopicAdapter owner;
    public final int position;

    public TopicLoadListener(SubtopicAdapter owner, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int currentMode = mode;
        int itemPosition = position;
        SubtopicAdapter topicAdapter = owner;
        switch (currentMode) {
            case 0:
                topicAdapter.loadMore(itemPosition);
                return;
            default:
                // The state is set before notifyItemChanged so that the rebind already sees
                // DATA_LOADING.
                topicAdapter.loadState = ResultCode.DATA_LOADING;
                topicAdapter.notifyItemChanged(itemPosition);
                // The cast assumes the adapter is hosted by a TopicsFragment; any other host
                // throws ClassCastException.
                TopicsFragment fragment = (TopicsFragment) topicAdapter.fragmentHost;
                Topic topic = fragment.topic;
                if (topic == null) {
                    TopicListRequest request = HtmlUtils.createHtmlHandlerWithNewCache("https://garrilia.hu/forum/index.html", false, new ResponseCallback(fragment, 0));
                    PHApplication.instance.addToRequestQueue(request, "Get topics", false);
                    return;
                }
                // The topic URL and the fragment's pageNumber decide which subtopic page is
                // requested again.
                String currentTopic = topic.getUrl(EventType.TOPIC);
                int currentPageNumber = fragment.pageNumber;
                ForumRequests.loadSubtopics(currentPageNumber, fragment, fragment, currentTopic);
        }
    }
}
