package hu.norrevo.hos.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import androidx.lifecycle.ViewModelProvider;

import com.talrobex.isolated.IsolatedService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import hu.norrevo.hos.ForumStandIn;
import state.Clean;
import state.Loading;

/** The checks that stay in force run where the app runs them, and the start goes on on a clean device. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartChecksTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    @Test
    public void theAntiPiracyScanRunsAtTheLauncherAndPasses() throws Exception {
        ActivityInit init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        // the scan BaseDataActivity launched for the launcher, in the screen's own view model
        DataViewModel vm = new ViewModelProvider(init).get(DataViewModel.class);
        // The assertion below tests the state again, so a wait that ends with the state still
        // Loading fails with that state as the message.
        ForumStandIn.await(() -> !(vm.stateStream.getValue() instanceof Loading));
        assertTrue(String.valueOf(vm.stateStream.getValue()), vm.stateStream.getValue() instanceof Clean);
        // A decor view shows that setup created the launcher's window after the scan.
        assertNotNull(init.getWindow().getDecorView());
    }

    @Test
    public void theIsolatedRootCheckAnswersNotRootedHere() throws Exception {
        IsolatedService service = Robolectric.buildService(IsolatedService.class).create().get();
        IBinder binder = service.onBind(new Intent(RuntimeEnvironment.getApplication(), IsolatedService.class));
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The token must match the descriptor the service's stub checks, and
        // FIRST_CALL_TRANSACTION selects its first method. transact returns true only if the
        // binder handled that code.
        data.writeInterfaceToken("com.talrobex.ph.IIsolatedServicePH");
        assertTrue(binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0));
        // The reply is rewound before reading. readException throws if the service wrote an
        // exception header, so a failure surfaces before the int result is read.
        reply.setDataPosition(0);
        reply.readException();
        // no root mount and no Magisk file on this host
        assertEquals(0, reply.readInt());
    }
}
