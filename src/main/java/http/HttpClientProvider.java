package http;

import app.logging.HttpClientFactory;

import okhttp3.OkHttpClient;

/** The OkHttp client of the link previews' request queue, built once on first use. */
public final class HttpClientProvider {

    private static OkHttpClient client;

    private HttpClientProvider() {
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = HttpClientFactory.createHttpClient().build();
        }
        return client;
    }
}
