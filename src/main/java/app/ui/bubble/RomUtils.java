/*
 * Static helpers for the bubble code: converting dp to pixels with the system display metrics, and
 * detecting MIUI from a system property. The MIUI check runs once, and its answer is cached in a
 * static field for later calls.
 */
package app.ui.bubble;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;

public abstract class RomUtils {

    public static final Properties buildProps = new Properties();
    /**
     * Null means not yet computed; isMiui sets it on the first call.
     */
    public static Boolean miuiCache = null;

    public static int dpToPx(int dpValue) {
        // Uses the system resources, not a context, and truncates toward zero; at density 2.0, 2
        // dp gives 4 px, and at 1.5, 3 dp gives 4 px, since 4.5 is truncated.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    // MIUI is detected by the presence of its version property; the result is cached
    public static boolean isMiui() {
        Boolean bool = miuiCache;
        if (bool != null) {
            return bool;

        } else if (Build.VERSION.SDK_INT < 26) {
            InputStream is = null;
            try {
                try {
                    File rootDirectory = Environment.getRootDirectory();
                    File buildProp = new File(rootDirectory, "build.prop");
                    is = new FileInputStream(buildProp);
                    buildProps.load(is);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } finally {
                // The stream is closed whether or not loading succeeded.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            miuiCache = buildProps.containsKey("ro.miui.ui.version.name");

        } else {
            String romVersion = null;
            try {
                // From API 26, the hidden SystemProperties.get is called through reflection, and a
                // non-empty value means MIUI.
                @SuppressLint("PrivateApi") Class<?> systemPropClass = Class.forName("android.os.SystemProperties");
                Method getMethod = systemPropClass.getDeclaredMethod("get", String.class);
                romVersion = (String) getMethod.invoke(null, "ro.miui.ui.version.name");
            } catch (Exception e) {
                miuiCache = false;
            }
            miuiCache = !TextUtils.isEmpty(romVersion);
        }

        return miuiCache;
    }
}
