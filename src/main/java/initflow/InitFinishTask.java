package initflow;

import hu.norrevo.hos.ui.fragments.init.FragmentInitFinish;

/**
 * The last loads of the init finish screen; target is the screen they report to. Run on the UI
 * thread once they are done: the screen's loading dialog closes.
 */
public final class InitFinishTask implements Runnable {
    public final FragmentInitFinish target;

    public InitFinishTask(FragmentInitFinish target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.loadingDialog.cancel();
    }
}
