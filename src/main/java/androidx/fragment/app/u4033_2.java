package androidx.fragment.app;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

/**
 * The producer lambdas of a section fragment's activity-scoped view model (fragment-ktx's
 * activityViewModels()), chosen by kind. Kind 2 gives the activity's ViewModelStore.
 */
public final class u4033_2 implements Function0<Object> {
    public final int kind;
    public final Fragment fragment;
    public final boolean activityScoped;

    public u4033_2(int kind, Fragment fragment, boolean activityScoped) {
        this.kind = kind;
        this.fragment = fragment;
        this.activityScoped = activityScoped;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 2: {
                ViewModelStore store = fragment.requireActivity().getViewModelStore();
                return store;
            }
            default:
                throw new UnsupportedOperationException("producer kind " + kind);
        }
    }
}
