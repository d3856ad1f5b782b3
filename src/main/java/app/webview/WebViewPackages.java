/*
 * Fetches the loaded WebView PackageInfo by reflectively invoking the static getLoadedPackageInfo
 * of android.webkit.WebViewFactory, hence the null receiver; lookup or call failures surface as
 * the declared checked exceptions.
 */
package app.webview;

import android.content.pm.PackageInfo;
import android.net.Uri;

import java.lang.reflect.InvocationTargetException;

public abstract class WebViewPackages {

    public static final int DEFAULT_FLAG = 0;

    static {
        // Parsed results are not kept.
        Uri.parse("*");
        Uri.parse("");
    }

    public static PackageInfo loadWebViewPackageInfo() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (PackageInfo)Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo").invoke((Object)null);
    }


}
