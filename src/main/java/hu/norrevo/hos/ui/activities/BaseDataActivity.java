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
        // The provider returns the same DataViewModel across configuration changes. Both launched
        // blocks below receive that one instance.
        DataViewModel dataViewModel = (DataViewModel) new ViewModelProvider(this).get(DataViewModel.class);
        kotlinx.coroutines.u3fce_2.䀍(com.bumptech.glide.u12bc_2.ࢰ(this), null, 0, new LifecycleFlowLauncher(this, dataViewModel, null), 3);
        kotlinx.coroutines.u3fce_2.䀍(kotlinx.coroutines.u3fce_2.㰧(kotlinx.coroutines.internal.u3a8b_2.㗒), null, 0, new ViewModelLaunchContinuation(dataViewModel, null), 3);
    }
}
