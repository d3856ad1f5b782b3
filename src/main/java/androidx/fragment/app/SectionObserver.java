package androidx.fragment.app;

import androidx.lifecycle.Observer;

/**
 * LiveData observers of the section screens, chosen by kind: each kind hands the new value to the
 * fragment that created it.
 */
public final class SectionObserver implements Observer<Object> {

    public final int kind;
    public final Object target;

    public SectionObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        switch (this.kind) {
            case 1:
            case 2:
                // FragmentCommented: the network came or went (1), the stored user topics changed (2).
                ((hu.norrevo.hos.ui.fragments.section.FragmentCommented) target).refreshList();
                return;
            case 4:
                // FragmentPrivateMessages follows the repository's loading state.
                ((hu.norrevo.hos.ui.fragments.section.FragmentPrivateMessages) target).onChanged(value);
                return;
            default:
                throw new UnsupportedOperationException("observer kind " + this.kind);
        }
    }
}
