/*
 * Base activity that, on creation, obtains its DataViewModel and launches two coroutines with it:
 * LifecycleFlowLauncher in the activity's lifecycle scope, and ViewModelLaunchContinuation in a
 * new main-dispatcher scope.
 */
package hu.norrevo.hos.ui.activities;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseDataActivity extends AppCompatActivity {
    public static final int CLASS_INIT_MARKER;

    static {
        CLASS_INIT_MARKER = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataViewModel dataViewModel = (DataViewModel) new ViewModelProvider(this).get(DataViewModel.class);
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LifecycleFlowLauncher(this, dataViewModel, null));
        // This second scope is created on the spot rather than taken from the lifecycle, so
        // destroying the activity does not cancel it.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ViewModelLaunchContinuation(dataViewModel, null));
    }
}
