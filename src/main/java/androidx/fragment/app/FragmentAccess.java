package androidx.fragment.app;

/**
 * R8-merged fragment state manager of the app's fragment registry (app.util.FragmentStore): the
 * fragment it manages, and access to the fragment's package-private bookkeeping (its unique id,
 * child manager, retain and added flags) for that registry.
 */
public final class FragmentAccess {

    public final Fragment ㅞ;

    public FragmentAccess(Fragment fragment) {
        this.ㅞ = fragment;
    }

    /** The fragment's unique id. */
    public static String who(Fragment fragment) {
        return fragment.mWho;
    }

    /** The fragment with this id among the fragment's child fragments, or null. */
    public static Fragment findInChildren(Fragment fragment, String who) {
        return fragment.mChildFragmentManager.findFragmentByWho(who);
    }

    public static boolean retainInstance(Fragment fragment) {
        return fragment.mRetainInstance;
    }

    public static boolean retainChangedWhileDetached(Fragment fragment) {
        return fragment.mRetainInstanceChangedWhileDetached;
    }

    public static void setRetainChangedWhileDetached(Fragment fragment, boolean changed) {
        fragment.mRetainInstanceChangedWhileDetached = changed;
    }

    public static void setAdded(Fragment fragment, boolean added) {
        fragment.mAdded = added;
    }
}
