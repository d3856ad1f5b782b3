package ui.animset;

/** Follows a reveal animation started by AnimatorSetStarter: its progress, then its end. */
public interface RevealCallback {
    /** fraction runs from 0 to 1 as the reveal goes on. */
    void onRevealProgress(float fraction);

    void onRevealEnd();
}
