package hu.norrevo.hos.ui.activities;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import ids.IdCounter;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import lazy.SynchronizedLazy;
import scope.LaunchScope;
import sharing.SharingConfig;
import state.ViewState;

/**
 * Holds a state stream built once per view model by sharing the source flow within the view
 * model's scope.
 */
public final class DataViewModel extends ViewModel {
    public final kotlinx.coroutines.flow.u36e9_2 stateStream;
    public final SynchronizedLazy sourceState;
    public final SynchronizedLazy sharedState;
    public final Application application;

    public DataViewModel(Application application) {
        this.application = application;
        this.sourceState = new SynchronizedLazy(DataSourceInitializer.INSTANCE);
        this.sharedState = new SynchronizedLazy(new UtilsFactory(this));

        // Share the source flow as a state flow, collected within the view model's scope.
        kotlinx.coroutines.flow.u776_2 source = (kotlinx.coroutines.flow.u776_2) this.sourceState.getValue();
        LaunchScope scope = androidx.lifecycle.u4022_2.ⳑ(this);
        kotlinx.coroutines.flow.u2164_2 started = kotlinx.coroutines.flow.ub9e_2.㗒;
        AtomicInteger counter = IdCounter.COUNTER;
        int extraBufferCapacity = 0;
        // The shared state starts at ViewState(0).
        ViewState initialState = new ViewState(0);
        int defaultCapacity = kotlinx.coroutines.channels.u1843_2.㰧;
        // Equals max(1, defaultCapacity) - 1. For example, 64 gives 63, and 0 or 1 gives 0.
        int defaultExtraCapacity = (1 >= defaultCapacity ? 1 : defaultCapacity) - 1;
        boolean isChannelFlow = source instanceof ChannelFlow;
        BufferOverflow suspend = BufferOverflow.SUSPEND;
        SharingConfig config;
        configured: {
            if (isChannelFlow) {
                ChannelFlow channelFlow = (ChannelFlow) source;
                Flow droppedUpstream = channelFlow.dropChannelOperators();
                // When the channel flow's operators can be dropped, its capacity, context and
                // overflow move into the config, and the bare upstream is shared instead.
                if (droppedUpstream != null) {
                    BufferOverflow overflow = channelFlow.onBufferOverflow;
                    int capacity = channelFlow.capacity;
                    // Any capacity other than -3, -2 and 0 becomes the extra buffer as is. -3 and
                    // -2 fall back to the default only when overflow suspends. Otherwise the
                    // buffer stays 0.
                    if (capacity != -3 && capacity != -2 && capacity != 0) {
                        extraBufferCapacity = capacity;
                    } else if (overflow == suspend && capacity != 0) {
                        extraBufferCapacity = defaultExtraCapacity;
                    }
                    CoroutineContext channelContext = channelFlow.context;
                    config = new SharingConfig(extraBufferCapacity, channelContext, overflow, droppedUpstream);
                    break configured;
                }
            }
            // Any other source is shared as is, with the default extra capacity, no added context
            // and suspending overflow.
            EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
            config = new SharingConfig(defaultExtraCapacity, emptyContext, suspend, source);
        }
        kotlinx.coroutines.flow.u3777_2 state = new kotlinx.coroutines.flow.u3777_2(initialState);
        CoroutineContext context = (CoroutineContext) config.context;
        Flow upstream = (Flow) config.upstream;
        int start;
        // Comparing started with itself is always true, so start is always 1.
        if (Objects.equals(started, started)) {
            start = 1;
        } else {
            start = 4;
        }
        kotlinx.coroutines.flow.u3fce_2 sharingBlock = new kotlinx.coroutines.flow.u3fce_2(started, upstream, state,
                initialState, null);
        CoroutineContext coroutineContext = kotlinx.coroutines.u3fce_2.ୡ(scope, context);
        kotlinx.coroutines.u35d2 coroutine;
        if (start == 2) {
            coroutine = new kotlinx.coroutines.uba3_2(coroutineContext, sharingBlock);
        } else {
            coroutine = new kotlinx.coroutines.u3604_2(coroutineContext, true);
        }
        coroutine.ᇭ(start, coroutine, sharingBlock);
        this.stateStream = new kotlinx.coroutines.flow.u36e9_2(state);
    }
}
