package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/**
 * R8-merged transition effect of a set of fragment operations: its infos (ㅞ), one per operation;
 * when it ends, androidx.activity.u8b0_2 kind 5 applies each operation's final state to its view.
 */
public final class u11d5_2 {
    public final List<u3a8b_2> ㅞ = new ArrayList<>();
}
