package androidx.fragment.app;

import java.util.HashMap;

/** R8-merged retained-fragment registry of the app's fragment registry, keyed by fragment id. */
public final class RetainedFragments {

    public final HashMap<String, Fragment> retained = new HashMap<>();

    /** Keeps the fragment across configuration changes. */
    public void ኼ(Fragment fragment) {
        if (!retained.containsKey(fragment.mWho)) {
            retained.put(fragment.mWho, fragment);
        }
    }

    /** Stops keeping the fragment. */
    public void ᤊ(Fragment fragment) {
        retained.remove(fragment.mWho);
    }
}
