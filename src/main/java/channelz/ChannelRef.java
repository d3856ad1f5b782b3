package channelz;

/**
 * A channel or subchannel that a trace event refers to.
 */
public interface ChannelRef {
}
