/*
 * Runs a zip operation either on the calling thread or on an executor, tracking it through a
 * shared progress monitor. startOperation rejects a new chunked start when the monitor state
 * passes TaskStates.check(2, ...), zeroes the counters, sets state 2 and calls prepare. It then
 * either stores computeSize's result as totalWork and hands a BackgroundTaskRunner built from this
 * task to the executor, or calls performTask directly. Subclasses supply the preparation, the
 * writing, the size and the content length.
 */
package archive.task;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.internal.BackgroundTaskRunner;

import progress.ProgressMonitor;

import app.lifecycle.TaskBuilder;

import params.TaskParameters;

import state.TaskStates;

import app.zip.exception.ZipException;

import http.HttpHeader;

public abstract class AbstractZipTask {
    // Selects the toString format; the header format applies only when this is 1.
    public final int variant;
    /**
     * Held as Object and cast at each use; startOperation and performTask read and write its state
     * and counters.
     */
    public final Object progressMonitor;
    /**
     * When true, work goes to the executor and the busy check applies; when false, work runs
     * inline.
     */
    public final boolean chunked;
    public final Object executorService;

    abstract public int prepare();

    abstract public void writeData(Object obj, ProgressMonitor progressMonitor) throws IOException;

    abstract public long computeSize(TaskParameters data) throws ZipException;


    /**
     * The casts throw ClassCastException if the builder holds values of other types.
     */
    public AbstractZipTask(TaskBuilder config) {
        variant = 0;
        progressMonitor = (ProgressMonitor) config.progressMonitor;
        chunked = config.chunked;
        executorService = (ExecutorService) config.executorService;
    }

    /**
     * State 1 is set on every exit path, so the monitor leaves state 2 even when writeData throws;
     * a ZipException is rethrown as is and anything else is wrapped.
     */
    public final void performTask(Object taskParameters, ProgressMonitor progressMonitor) throws ZipException {
        try {
            writeData(taskParameters, progressMonitor);
            progressMonitor.state = 1;
        } catch (ZipException e) {
            progressMonitor.state = 1;
            throw e;
        } catch (Exception e) {
            progressMonitor.state = 1;
            throw new ZipException(e);
        }
    }

    public final void checkMonitor() {
        Objects.requireNonNull((ProgressMonitor) progressMonitor);
    }

    public final void startOperation(TaskParameters data) throws ZipException {
        if (chunked && TaskStates.check(2, ((ProgressMonitor) progressMonitor).state)) {
            throw new ZipException("invalid operation - Zip4j is in busy state");
        }

        ProgressMonitor monitor = (ProgressMonitor) progressMonitor;
        // Counters are reset before prepare so each run starts from zero.
        monitor.totalWork = 0L;
        monitor.workDone = 0L;
        monitor.state = 2;
        prepare();
        if (chunked) {
            // totalWork is set on the calling thread before the task reaches the executor.
            long size = computeSize(data);
            ((ProgressMonitor) progressMonitor).totalWork = size;
            ((ExecutorService)executorService).execute(new BackgroundTaskRunner(1, this, data));
        } else {
            // On the inline path totalWork stays 0.
            performTask(data, (ProgressMonitor) progressMonitor);
        }
    }

    public abstract long getContentLength();

    @Override
    public final String toString() {
        switch (variant) {
            case 1: {
                StringBuilder builder = new StringBuilder("[");
                if (progressMonitor != null) {
                    builder.append("Content-Type: ");
                    builder.append(((HttpHeader)progressMonitor).getValue());
                    builder.append(',');
                }

                if (executorService != null) {
                    builder.append("Content-Encoding: ");
                    builder.append(((HttpHeader)executorService).getValue());
                    builder.append(',');
                }
                long contentLength = getContentLength();

                // A negative length is left out; for example, length 42 with chunked false ends
                // the text with "Content-Length: 42,Chunked: false]".
                if (contentLength >= 0) {
                    builder.append("Content-Length: ");
                    builder.append(contentLength);
                    builder.append(',');
                }

                builder.append("Chunked: ");
                builder.append(chunked);
                builder.append(']');
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }
}
