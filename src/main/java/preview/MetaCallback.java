/*
 * Reads an OkHttp response body as HTML, parses it into MetaData against the request URL, and
 * passes the result to the pending action's callback, which gets null on any failure.
 */
package preview;

import androidx.annotation.NonNull;

import app.linkpreview.MultiHolder;
import app.metadata.MetaData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Hands a pending preview's loaded page, parsed into MetaData, to the action's RequestCallback;
 * a failed load hands it null.
 */
public final class MetaCallback implements Callback {
    public final PendingAction action;
    public final Object holder;

    public MetaCallback(PendingAction action) {
        this.action = action;
        this.holder = action.callback;
    }

    public void onMetaLoaded(MetaData metaData) {
        ((RequestCallback) action.callback).onResult(metaData);
    }

    public void onSuccess(MetaData metaData) {
        onMetaLoaded(metaData);
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        ((RequestCallback) action.callback).onResult(null);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // try-with-resources closes the body on every path, including the early returns.
        try (ResponseBody body = response.body()) {
            // A non-2xx status is handled as a failure, so the callback gets null rather than
            // metadata from an error page.
            if (!response.isSuccessful()) {
                onFailure(call, new IOException("HTTP " + response.code()));
                return;
            }
            String url = call.request().url().toString();
            String html;
            try {
                // A missing body parses as empty text, while a read error ends in onFailure.
                html = body == null ? "" : body.string();
            } catch (IOException e) {
                onFailure(call, e);
                return;
            }
            onSuccess(MultiHolder.parseMetaData(url, com.bumptech.glide.u12bc_2.ਲ(html)));
        }
    }
}
