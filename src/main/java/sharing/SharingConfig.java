package sharing;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

/**
 * How an upstream flow is shared: the buffer beyond the replayed value, the context the sharing
 * coroutine runs in, what a full buffer does, and the upstream itself.
 */
public final class SharingConfig {
    public final int extraBufferCapacity;
    public final CoroutineContext context;
    public final BufferOverflow onBufferOverflow;
    public final Flow upstream;

    public SharingConfig(int extraBufferCapacity, CoroutineContext context, BufferOverflow onBufferOverflow, Flow upstream) {
        this.extraBufferCapacity = extraBufferCapacity;
        this.context = context;
        this.onBufferOverflow = onBufferOverflow;
        this.upstream = upstream;
    }
}
