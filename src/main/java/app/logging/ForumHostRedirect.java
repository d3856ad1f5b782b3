package app.logging;

import app.forum.request.HostUrls;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The setting that points the app at another server for the forum's sites: the system property
 * {@code hos.forum.server} holds its address (e.g. http://127.0.0.1:8080). When it is set, requests
 * for the sites' hosts go there with path and query kept and the original host in X-Forwarded-Host;
 * when it is unset nothing changes.
 */
public final class ForumHostRedirect implements Interceptor {

    /** The setting is read on each request, so a client built once (a static one, Glide's) follows a later setting. */
    public static void install(OkHttpClient.Builder builder) {
        builder.addInterceptor(new ForumHostRedirect());
    }

    /** The server the setting names now (null: unset). */
    private static HttpUrl target() {
        String address = System.getProperty("hos.forum.server");
        return address == null || address.isEmpty() ? null : HttpUrl.get(address);
    }

    public static boolean isForumHost(String host) {
        String bare = host.startsWith("m.") ? host.substring(2) : host;
        return bare.equals(HostUrls.MAIN_HOST) || HostUrls.HOST_NAMES.contains(bare) || bare.equals("auth.rios.hu");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        HttpUrl server = target();
        if (server == null || !isForumHost(url.host())) {
            return chain.proceed(request);
        }
        HttpUrl target = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        return chain.proceed(request.newBuilder().url(target).header("X-Forwarded-Host", url.host()).build());
    }
}
