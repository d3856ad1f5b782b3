/*
 * Holds a state flow for the activity's data: the source flow from FlowFactory is shared into a
 * MutableStateFlow that starts as Loading(0) and takes each upstream value as it arrives. The
 * constructor does this sharing by hand. It reads buffer settings from a fusible ChannelFlow
 * source, then launches the collection in the view model's scope right away. stateStream is the
 * read-only view of that state.
 */
package hu.norrevo.hos.ui.activities;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.util.Objects;

import hu.norrevo.hos.utils.AppServices;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlin.Lazy;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import sharing.SharingConfig;
import state.CheckState;
import state.Loading;

public final class DataViewModel extends AndroidViewModel {
    public final StateFlow stateStream;
    public final Lazy<MutableStateFlow<CheckState>> sourceState;
    public final Lazy<AppServices> sharedState;
    public final Application application;

    public DataViewModel(Application application) {
        super(application);
        this.application = application;
        this.sourceState = kotlin.LazyKt.lazy(FlowFactory.INSTANCE);
        // UtilsFactory runs only when sharedState is first read, whereas sourceState is forced a
        // few lines below.
        this.sharedState = kotlin.LazyKt.lazy(new UtilsFactory(this));

        // Share the source flow as a state flow, collected within the view model's scope.
        Flow source = this.sourceState.getValue();
        CoroutineScope scope = androidx.lifecycle.ViewModelKt.getViewModelScope(this);
        SharingStarted started = SharingStarted.Companion.getEagerly();
        int extraBufferCapacity = 0;
        Loading initialState = new Loading(0);
        int defaultCapacity = kotlinx.coroutines.channels.Channel.Factory.getCHANNEL_DEFAULT_CAPACITY$kotlinx_coroutines_core();
        // This is max(1, default capacity) - 1. With the usual default channel capacity of 64 it
        // is 63, and a default of 0 or 1 gives 0.
        int defaultExtraCapacity = (1 >= defaultCapacity ? 1 : defaultCapacity) - 1;
        boolean isChannelFlow = source instanceof ChannelFlow;
        BufferOverflow suspend = BufferOverflow.SUSPEND;
        SharingConfig config;
        configured: {
            if (isChannelFlow) {
                ChannelFlow channelFlow = (ChannelFlow) source;
                Flow droppedUpstream = channelFlow.dropChannelOperators();
                if (droppedUpstream != null) {
                    BufferOverflow overflow = channelFlow.onBufferOverflow;
                    int capacity = channelFlow.capacity;
                    // -3, -2 and 0 are the optional-channel, buffered and rendezvous sentinels. An
                    // explicit capacity such as 10 is kept. -2 or -3 with SUSPEND overflow gets
                    // the default extra capacity (63 in the example above). 0, or any other
                    // overflow mode, leaves 0.
                    if (capacity != -3 && capacity != -2 && capacity != 0) {
                        extraBufferCapacity = capacity;
                    } else if (overflow == suspend && capacity != 0) {
                        extraBufferCapacity = defaultExtraCapacity;
                    }
                    CoroutineContext channelContext = channelFlow.context;
                    // The fused flow's own context and overflow mode carry over, and the
                    // collection runs on its operator-free upstream.
                    config = new SharingConfig(extraBufferCapacity, channelContext, overflow, droppedUpstream);
                    break configured;
                }
            }
            EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
            config = new SharingConfig(defaultExtraCapacity, emptyContext, suspend, source);
        }
        MutableStateFlow state = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(initialState);
        CoroutineContext context = (CoroutineContext) config.context;
        Flow upstream = (Flow) config.upstream;
        int start;
        if (Objects.equals(started, started)) {
            start = 1;
        } else {
            start = 4;
        }
        // Eager sharing: every value of the upstream goes into the state flow.
        kotlin.jvm.functions.Function2<CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> sharingBlock =
                (sharingScope, continuation) -> upstream.collect((value, c) -> { state.setValue(value); return kotlin.Unit.INSTANCE; }, continuation);
        // Launched in viewModelScope, so collecting stops when the view model is cleared.
        kotlinx.coroutines.BuildersKt.launch(scope, context, start == 2 ? CoroutineStart.LAZY : CoroutineStart.DEFAULT, sharingBlock);
        this.stateStream = kotlinx.coroutines.flow.FlowKt.asStateFlow(state);
    }
}
