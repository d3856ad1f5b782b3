/*
 * Builds the request body and interprets the response for one of several request variants, chosen
 * by the kind fixed at construction. serialize picks the body, and onResult hands the raw text to
 * handleResponse. handleResponse routes kinds 0, 1 and 2 to their own parsers and every other kind
 * to the fourth, then calls dispatchToCallback. Each parser leaves a TextResult in the inherited
 * payload, and the inherited target is read as the request URL string.
 */
package app.favourite;

import androidx.lifecycle.u4022_2;
import androidx.work.u3524_2;

import com.bumptech.glide.u12bc_2;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.data.api.user.UserTopicsStore;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.data.models.TextResult;
import hu.norrevo.hos.data.models.EventType;

import java.util.List;

import org.json.JSONObject;

import comments.CommentsViewModel;

import hu.norrevo.hos.data.models.HtmlAttributeOwner;
import future.RequestModel;

import app.menu.AbstractMenuTask;

import params.RequestParams;

import parser.TopicParser;

import app.settings.Logger2;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import model.MenuItemModel;

import app.forum.request.ResponseListener;

public final class FavouriteTask extends AbstractMenuTask {

    /**
     * Final, so one task keeps the same body and parser choice for its whole life.
     */
    public final int kind;

    public FavouriteTask(ResponseListener listener, String url, int kind) {
        super(listener, url);
        this.kind = kind;
    }

    public FavouriteTask(MenuItemModel item, RequestModel config, RequestParams params, int kind) {
        super(item, config, params);
        this.kind = kind;
    }

    @Override
    public byte[] serialize(final Object data) {
        // Kinds 0 to 6 only cast data to u3524_2 and send emptyBody, kind 7 encodes the list
        // through CommentsViewModel, and all other kinds send HtmlAttributeOwner.EMPTY; a non-null
        // data of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0:
                u3524_2 data0 = (u3524_2) data;
                return this.emptyBody();
            case 1:
                u3524_2 data1 = (u3524_2) data;
                return this.emptyBody();
            case 2:
                u3524_2 data2 = (u3524_2) data;
                return this.emptyBody();
            case 3:
                u3524_2 data3 = (u3524_2) data;
                return this.emptyBody();
            case 4:
                u3524_2 data4 = (u3524_2) data;
                return this.emptyBody();
            case 5:
                u3524_2 data5 = (u3524_2) data;
                return this.emptyBody();
            case 6:
                u3524_2 data6 = (u3524_2) data;
                return this.emptyBody();
            case 7:
                List list = (List) data;
                return u4022_2.㽨(new CommentsViewModel(list));
            case 8:
                Void none = (Void) data;
                return HtmlAttributeOwner.EMPTY;
            default:
                Void nothing = (Void) data;
                return HtmlAttributeOwner.EMPTY;
        }
    }

    @Override
    public void onResult(final Object result) {
        // Every kind needs a String result; any other non-null type throws ClassCastException
        // here.
        switch (this.kind) {
            case 0:
                this.handleResponse((String) result);
                return;
            case 1:
                this.handleResponse((String) result);
                return;
            case 2:
                this.handleResponse((String) result);
                return;
            default:
                this.handleResponse((String) result);
        }
    }

    public void handleResponse(final String response) {
        switch (this.kind) {
            case 0:
                handleResponseInternal1(response);
                break;
            case 1:
                handleResponseInternal2(response);
                break;
            case 2:
                handleResponseInternal3(response);
                break;
            default:
                handleResponseInternal4(response);
        }
        this.dispatchToCallback();
    }

    protected void handleResponseInternal1(String response) {
        // Starts as the generic error, so JSON with neither key, or a topic count that did not
        // grow, reports failure.
        payload = TextResult.ofResource(R.string.error_occurred_try_again);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("_exception")) {
                payload = TextResult.of(jsonObject.getString("_exception"), true);
            } else if (jsonObject.has("html")) {
                Document page = u12bc_2.ਲ(jsonObject.getString("html"));

                final TopicType type;
                if (((String) target).contains("https://hardverapro.hu")) {
                    type = TopicType.FAVOURITE_HW;
                } else {
                    type = TopicType.FAVOURITE;
                }

                TopicParser parser = new TopicParser(page);
                final List<Topic> topics = parser.parseTopics(type);
                UserTopicsStore store = UserTopicsProvider.store;
                // Success needs more parsed topics than stored ones, for example 4 against 3,
                // while 3 against 3 keeps the error. A longer list holds at least one topic, so
                // get(0) is in range.
                if (topics.size() > store.getTopics(type).size()) {
                    String deleteUrl = topics.get(0).getUrl(EventType.FAVOURITE_DELETE);
                    Logger2.getInstance();
                    // Success carries the first topic's favourite-delete URL with flag false;
                    // error texts use true.
                    payload = TextResult.of(deleteUrl, false);

                    // The broadcast is sent only after the new list is stored.
                    store.putTopics(type, topics);
                    UserTopicsStore.sendUpdateBroadcast();
                }
            }
        } catch (Exception e) {
            // Payload keeps whatever value it held when the exception was thrown.
            com.google.crypto.tink.shaded.protobuf.u35d2.㽨(e);
        }
    }

    protected void handleResponseInternal2(String response) {
        payload = TextResult.ofResource(R.string.error_occurred_try_again);

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("_exception")) {
                // Set error text
                payload = TextResult.of(jsonObject.getString("_exception"), true);
            } else if (jsonObject.has("command") && jsonObject.getJSONObject("command").optBoolean("refresh")) {
                // A command value that is not an object makes getJSONObject throw and ends in the
                // internal error; a missing refresh flag reads as false and keeps the generic
                // error.
                payload = TextResult.of(null, false);
            }
        } catch (Exception e) {
            Logger2.getInstance().logThrowable(e);

            payload = TextResult.ofResource(R.string.internal_error);
        }
    }

    protected void handleResponseInternal3(String response) {
        try {
            // Here the response is plain HTML, not JSON with an html field.
            Document page = u12bc_2.ਲ(response);
            TopicParser parser = new TopicParser(page);
            // Success is assumed first and revoked at the first topic whose comment-delete URL
            // equals the request URL.
            payload = TextResult.of(null, false);

            // The topic is still listed, so the delete did not go through
            for (Topic topic : parser.getTopics()) {
                if (((String) target).equals(topic.getUrl(EventType.COMMENTED_DELETE))) {
                    payload = TextResult.ofResource(R.string.unsuccessfully_delete);
                    break;
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().logThrowable(e);

            payload = TextResult.ofResource(R.string.error_occurred_try_again);
        }
    }

    protected void handleResponseInternal4(String response) {
        payload = TextResult.ofResource(R.string.error_occurred_try_again);
        try {
            // A missing html field throws and keeps the generic error.
            Document page = u12bc_2.ਲ(new JSONObject(response).getString("html"));
            // Only the first div carrying both list classes counts; without one the generic error
            // stays.
            Element result = page.body().select("div.user-thread-list.user-thread-list-fav").first();
            if (result != null) {
                // A fixed host prefix is joined to the first anchor's action attribute; with no
                // anchor, selectFirst returns null and the exception keeps the generic error.
                payload = TextResult.of("https://garrilia.hu" + result.selectFirst("a").attr("data-rios-action-thread-fav"),
                        false);
            }
        } catch (Exception e) {
            com.google.crypto.tink.shaded.protobuf.u35d2.㽨(e);
        }
    }

    /**
     * Same value for every kind.
     */
    public byte[] emptyBody() {
        switch (this.kind) {
            case 0:
                return HtmlAttributeOwner.EMPTY;
            case 1:
                return HtmlAttributeOwner.EMPTY;
            case 2:
                return HtmlAttributeOwner.EMPTY;
            case 3:
                return HtmlAttributeOwner.EMPTY;
            case 4:
                return HtmlAttributeOwner.EMPTY;
            case 5:
                return HtmlAttributeOwner.EMPTY;
            default:
                return HtmlAttributeOwner.EMPTY;
        }
    }
}
