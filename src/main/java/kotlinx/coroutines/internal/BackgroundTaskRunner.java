package kotlinx.coroutines.internal;

import app.zip.exception.ZipException;

import archive.task.AbstractZipTask;

import progress.ProgressMonitor;

/**
 * Background runs of the app's tasks, chosen by kind.
 */
public final class BackgroundTaskRunner implements Runnable {

    public final int kind;
    public final Object target;
    public final Object value;

    public BackgroundTaskRunner(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1: {
                // A chunked zip task on its executor thread. A failure is left on the progress
                // monitor (performTask sets its state), as zip4j's async tasks do.
                AbstractZipTask task = (AbstractZipTask) this.target;
                try {
                    task.performTask(this.value, (ProgressMonitor) task.progressMonitor);
                } catch (ZipException ignored) {
                }
                return;
            }
            default:
                throw new UnsupportedOperationException("task kind " + this.kind);
        }
    }
}
