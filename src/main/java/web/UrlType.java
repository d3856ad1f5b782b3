package web;

import com.android.volley.Response;

import java.util.ArrayList;

import app.forum.request.ResultCode;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.data.models.TopicListResult;
import hu.norrevo.hos.ui.fragments.section.FragmentPrivateMessages;
import parser.UserPageParser;

/**
 * Receives one page of the private message list (requested at {@link #offset}), reads the
 * conversations from it and hands them to the fragment. The state is DATA_CAN_LOAD while the page
 * states more conversations than the ones loaded so far.
 */
public final class UrlType implements Response.Listener<String> {
    public final FragmentPrivateMessages fragment;
    public final int offset;

    public UrlType(FragmentPrivateMessages fragment, int offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void onResponse(String html) {
        UserPageParser parser = UserPageParser.parse(html);
        ArrayList<Topic> messages = parser.getMessages();
        Integer count = parser.getMessageCount();
        ResultCode state = count != null && offset + messages.size() < count
                ? ResultCode.DATA_CAN_LOAD : ResultCode.OK;
        fragment.onResult(new TopicListResult(messages, state, null));
    }
}
