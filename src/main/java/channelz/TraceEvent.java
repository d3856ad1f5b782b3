package channelz;

/**
 * One entry of a channel's trace: what happened, how serious it was, when (nanoseconds), and the
 * channel or subchannel it concerns, if any.
 */
public final class TraceEvent {
    public final String description;
    public final TraceSeverity severity;
    public final long timestampNanos;
    public final ChannelRef channelRef;
    public final ChannelRef subchannelRef;

    public TraceEvent(String description, TraceSeverity severity, long timestampNanos, ChannelRef channelRef, ChannelRef subchannelRef) {
        this.description = description;
        this.severity = severity;
        this.timestampNanos = timestampNanos;
        this.channelRef = channelRef;
        this.subchannelRef = subchannelRef;
    }
}
