/*
 * Gathers stateless platform helpers used across the app: WorkManager setup, on-screen positions
 * and window size, HTTP option parameters, layout suppression, reflective ViewModel creation, dp
 * conversion and DataStore creation. isInTopHalf combines getScreenSize and getScreenY. The only
 * shared state is reflectionFallback, which setViewGroupFlag turns off after the first
 * NoSuchMethodError on old platforms.
 */
package hu.norrevo.hos.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.WindowMetrics
import androidx.lifecycle.ViewModel
import androidx.work.impl.WorkManagerImpl
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataMigration
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.work.Configuration
import kotlinx.coroutines.CoroutineScope
import options.Options
import java.io.File

object DeviceUtils {

    @JvmField
    var reflectionFallback: Boolean = true

    /**
     * The method is synchronized so two threads cannot both see no instance and initialize twice.
     * Initialization uses a default Configuration only when no instance exists yet.
     */
    @JvmStatic
    @Synchronized
    fun getWorkManager(context: Context): WorkManagerImpl {
        if (WorkManagerImpl.getInstance() == null) {
            val builder = Configuration.Builder()
            WorkManagerImpl.initialize(context, builder.build())
        }
        return WorkManagerImpl.getInstance(context)
    }

    @JvmStatic
    fun getScreenX(view: View): Int {
        // getLocationOnScreen fills index 0 with x and index 1 with y, in pixels from the screen's
        // top-left corner.
        val result = intArrayOf(0, 0)
        view.getLocationOnScreen(result)
        return result[0]
    }

    @JvmStatic
    public fun setSocketBufferSize(options: Options) {
        // The value comes first and the key second in putParameter.
        options.putParameter(8192, "http.socket.buffer-size")
    }

    @JvmStatic
    fun disableStaleCheck(options: Options) {
        options.putParameter(false, "http.connection.stalecheck")
    }

    @JvmStatic
    fun getScreenY(view: View): Int {
        val result = intArrayOf(0, 0)
        view.getLocationOnScreen(result)
        return result[1]
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Returns 0 when the platform defines no such dimension, because getIdentifier returns 0
        // for unknown names.
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    @JvmStatic
    fun getScreenSize(context: Context, isWidth: Boolean): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics: WindowMetrics = wm.currentWindowMetrics

            // On API 30 and later the navigation bar and cutout insets are subtracted from the
            // window bounds. For example, a width of 1080 with a right inset of 126 gives 954.
            val insets = metrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
            )
            val insetsWidth = insets.right + insets.left
            val insetsHeight = insets.top + insets.bottom
            val bounds = metrics.bounds

            val result: Int
            if (isWidth) {
                result = bounds.width() - insetsWidth
            } else {
                result = bounds.height() - insetsHeight
            }
            return result
        } else {
            val display = wm.defaultDisplay
            val realSize = Point()
            // Below API 30, getSize reports the app's usable display area, so no insets are
            // subtracted.
            display.getSize(realSize)

            val result: Int
            if (isWidth) {
                result = realSize.x
            } else {
                result = realSize.y
            }
            return result
        }
    }

    @JvmStatic
    fun setViewGroupFlag(group: ViewGroup, flag: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            group.suppressLayout(flag)
        } else if (reflectionFallback) {
            // Older platforms may lack the method; stop trying after the first failure
            try {
                group.suppressLayout(flag)
            } catch (nme: NoSuchMethodError) {
                reflectionFallback = false
            }
        }
    }

    @JvmStatic
    fun isInTopHalf(activity: Activity, view: View): Boolean {
        val displayHeight = getScreenSize(activity, false)
        val dataYTemp = getScreenY(view)
        // The comparison is strict. With a height of 2000, a view at y 900 is in the top half and
        // one at y 1000 is not.
        return ((displayHeight / 2) > dataYTemp)
    }

    @JvmStatic
    fun createViewModel(clazz: Class<*>): ViewModel {
        try {
            // Only a declared no-argument constructor works. It is not made accessible, so a
            // private one fails with IllegalAccessException, and exceptions thrown inside the
            // constructor are not wrapped here.
            val constructor = clazz.getDeclaredConstructor()
            return constructor.newInstance() as ViewModel
        } catch (exc: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of " + clazz, exc)
        } catch (exc: InstantiationException) {
            throw RuntimeException("Cannot create an instance of " + clazz, exc)
        } catch (exc: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of " + clazz, exc)
        }
    }

    @JvmStatic
    fun dpToPx(dp: Int): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        // The scale is densityDpi over 160, so 16 dp at 480 dpi gives 16 × 3 = 48 px. The system
        // resources are used, not an app context.
        return Math.round(dp * (displayMetrics.densityDpi.toFloat() / 160))
    }

    @JvmStatic
    fun createDataStore(
        corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
        migrations: List<DataMigration<Preferences>>,
        scope: CoroutineScope,
        produceFile: () -> File
    ): DataStore<Preferences> {
        // A null handler is replaced by a default one inside the factory, so the store always
        // receives a handler.
        return PreferenceDataStoreFactory.create(corruptionHandler, migrations, scope, produceFile)
    }

    @JvmStatic
    fun checkHttpParams(params: org.apache.http.params.HttpParams?) {
        // The check is always made against null, so this never returns normally
        com.bumptech.glide.u12bc_2.㛩(null, "HTTP parameters")
        throw NullPointerException()
    }
}
