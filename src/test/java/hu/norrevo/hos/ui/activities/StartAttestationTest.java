/*
 * Checks that DataViewModel's start-up scan ends in Clean on a bare Robolectric device, and ends
 * in Error when one particular package is installed through the shadow package manager. runCheck
 * builds a fresh view model on the test application, launches ViewModelLaunchContinuation on a
 * main-dispatcher scope, and pumps the main looper until the state leaves Loading. Each test then
 * asserts on whatever state it returns.
 */
package hu.norrevo.hos.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import state.Clean;
import state.Error;
import state.Loading;

/** The start-up check run as BaseDataActivity starts it: DataViewModel's state leaves Loading. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartAttestationTest {

    /**
     * Polls at most 250 times with a 20 ms sleep each, so about five seconds plus looper work. A
     * state still Loading after that is returned as it is, and the caller's instanceof check fails
     * with the state printed as the message.
     */
    private Object runCheck() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        DataViewModel vm = new DataViewModel(app);
        // The coroutine is dispatched on Dispatchers.Main, so its body runs only when the
        // Robolectric main looper is idled below. Without the idle calls the state would stay
        // Loading.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new ViewModelLaunchContinuation(vm, null));
        for (int i = 0; i < 250 && vm.stateStream.getValue() instanceof Loading; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return vm.stateStream.getValue();
    }

    @Test
    public void cleanDevicePasses() throws Exception {
        Object state = runCheck();
        assertTrue(String.valueOf(state), state instanceof Clean);
    }

    @Test
    public void installedPatcherIsReported() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.chelpus.lackypatch";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The package is installed before runCheck so that the scan started inside it sees it. The
        // expected list has exactly one entry, so any other issue the scan finds on this host also
        // fails the equality.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Object state = runCheck();
        assertTrue(String.valueOf(state), state instanceof Error);
        assertEquals(Collections.singletonList(Error.Issue.PIRATE_SOFTWARE), ((Error) state).value.issues);
    }
}
