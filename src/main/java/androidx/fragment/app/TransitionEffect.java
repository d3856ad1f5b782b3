package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/**
 * R8-merged transition effect of a set of fragment operations: its infos, one per operation;
 * when it ends, androidx.activity.u8b0_2 kind 5 applies each operation's final state to its view.
 */
public final class TransitionEffect {
    public final List<TransitionInfo> infos = new ArrayList<>();
}
