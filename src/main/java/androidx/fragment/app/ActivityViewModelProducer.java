package androidx.fragment.app;

import kotlin.jvm.functions.Function0;

/**
 * The producer lambdas of a section fragment's activity-scoped view model (fragment-ktx's
 * activityViewModels()), chosen by kind. Kind 2 gives the activity's ViewModelStore.
 */
public final class ActivityViewModelProducer implements Function0<Object> {
    public final int kind;
    public final Fragment fragment;
    public final boolean activityScoped;

    public ActivityViewModelProducer(int kind, Fragment fragment, boolean activityScoped) {
        this.kind = kind;
        this.fragment = fragment;
        this.activityScoped = activityScoped;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 2: {
                return fragment.requireActivity().getViewModelStore();
            }
            default:
                throw new UnsupportedOperationException("producer kind " + kind);
        }
    }
}
