/*
 * Exposes the platform API level as a nullable Integer, computed once when the class loads.
 */
package app.util2;

public abstract class SdkVersion {
    public static final Integer sdkInt;

    // SDK_INT is read reflectively; null when unavailable or not positive.
    static {
        Integer sdk_int;
        try {
            // Because the field is read by reflection, any failure, including a missing Build
            // class, goes to the Throwable catch instead of breaking class loading.
            Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (obj instanceof Integer) {
                sdk_int = (Integer) obj;
            } else {
                sdk_int = null;
            }
        } catch (Throwable unused) {
            sdk_int = null;
        }
        sdkInt = sdk_int != null && sdk_int.intValue() > 0 ? sdk_int : null;
    }
}
