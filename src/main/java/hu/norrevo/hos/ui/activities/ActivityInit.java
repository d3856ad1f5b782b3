/*
 * Entry activity that shows the splash screen, hosts the init navigation graph and forwards to the
 * home screen. Each onResume asks Play Core for update info and hands the result to a listener
 * built with this activity and the update manager. openHome starts ActivityHome, carries over a
 * "cat" topic extra and finishes this activity.
 */
package hu.norrevo.hos.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.splashscreen.SplashScreen;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.TopicType;

import java.util.Objects;

public class ActivityInit extends BaseActivity
{
    public final static int NONE = 0;

    /**
     * Starts true so the splash condition holds until initViews clears it.
     */
    public boolean firstRun = true;

    /** In-app update flow (Play Core), started from the update-info callback. */
    public final ActivityResultLauncher<IntentSenderRequest> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> { });

    /**
     * On the finish step back does nothing, on the welcome step it closes the activity, and
     * elsewhere it pops the navigation back stack; requireNonNull throws if no destination is
     * current.
     */
    @Override
    public final void onBackPressed()
    {
        NavDestination destination = Navigation.findNavController(this, R.id.activity_login_navigation).getCurrentDestination();
        int id = Objects.requireNonNull(destination).getId();
        if (id != R.id.fragmentInitFinish)
        {
            if (id == R.id.fragmentInitWelcome) {finish();}
            else {super.onBackPressed();}
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        // The SplashScreen API requires installSplashScreen before super.onCreate, hence this
        // order.
        SplashScreen appUpdateManager = SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);
        appUpdateManager.setKeepOnScreenCondition(new com.google.firebase.components.u35d2(this, 0));
        setContentView(R.layout.activity_login);
        initViews();
    }

    @Override
    public final void onRequestPermissionsResult
    (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // A new manager on every resume, so the update check repeats whenever the activity returns
        // to the foreground.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);

        appUpdateManager.getAppUpdateInfo()
           .addOnSuccessListener(new androidx.privacysandbox.ads.adservices.java.internal.u35d2(20, this, appUpdateManager));
    }

    /** The content view is set: the splash screen (kept while firstRun) may go. */
    public final void initViews()
    {
        firstRun = false;
    }

    public final void openHome()
    {
        Intent intent = new Intent(this, ActivityHome.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            TopicType type = (TopicType) extras.getSerializable("cat");
            // Only a non-null category is copied, so ActivityHome gets "cat" only when the launch
            // intent carried one.
            if (type != null) {intent.putExtra("cat", type);}
        }
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finished after starting home so that back from home does not return to the init flow.
        finish();
    }
}
