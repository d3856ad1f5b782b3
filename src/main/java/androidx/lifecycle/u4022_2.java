package androidx.lifecycle;

import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import comments.CommentsViewModel;

import kotlinx.coroutines.CoroutineScope;

/**
 * The app's merged static helpers for view binding lookups and response headers.
 */
public final class u4022_2 {

    private u4022_2() {
    }

    /** The first view with the given id among rootView's children (depth first), or null. */
    public static View ਪ(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The charset parameter of the Content-Type header, or defaultCharset when it names none. */
    public static String 㭅(String defaultCharset, Map<String, String> headers) {
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";", 0);
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=", 0);
                if (pair.length == 2 && pair[0].equals("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    /** The cache entry for a network response, from its cache headers. */
    public static Cache.Entry 㪋(NetworkResponse response) {
        return HttpHeaderParser.parseCacheHeaders(response);
    }

    /** The coroutine scope of the view model (cancelled when it is cleared). */
    public static CoroutineScope ⳑ(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    /** The list as a JSON request body (UTF-8). */
    public static byte[] 㽨(CommentsViewModel model) {
        return new Gson().toJson(model.items).getBytes(StandardCharsets.UTF_8);
    }
}
