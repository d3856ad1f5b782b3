package hu.norrevo.hos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.navigation.Navigation;

import com.talrobex.isolated.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.activities.ActivityInit;

/**
 * The README's start: the forum stand-in on a free port, the app pointed at it, the launcher activity started as
 * the manifest names it, and a PNG of the screen it reaches saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    public static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void appStartsAtTheLauncherAndTheExpiryCheckClosesIt() throws Exception {
        // the manifest's application class ran its onCreate whole
        assertNotNull(PHApplication.instance);
        assertEquals(PHApplication.instance, RuntimeEnvironment.getApplication());
        ActivityInit init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        ShadowLooper.idleMainLooper();
        save(init, "1-init");
        // the init graph is on its first step, FragmentInit
        assertEquals(R.id.fragmentInit,
                Navigation.findNavController(init, R.id.activity_login_navigation).getCurrentDestination().getId());
        // the build's expiry time (April 2025) is past: ThemedActivity finishes the screen, so the flow stops here
        assertTrue(init.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
