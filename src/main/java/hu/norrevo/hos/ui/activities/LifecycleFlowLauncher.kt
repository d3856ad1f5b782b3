/*
 * Collects the view model's check states while the activity is at least STARTED. Loading and
 * Canceled do nothing. An Error logs each issue's ordinal to Crashlytics, passes a
 * RuntimeException to a helper, and schedules process exit on the main looper.
 */
package hu.norrevo.hos.ui.activities

import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Random
import kotlin.coroutines.Continuation
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import state.Canceled
import state.Error
import state.Loading

private suspend fun BaseDataActivity.launchFlowCollection(vm: DataViewModel) {
    // repeatOnLifecycle cancels collection when the activity drops below STARTED and restarts it
    // on return.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        vm.stateStream.collectLatest {
            when (it) {
                is Loading        -> {}
                is Canceled       -> {}
                is Error          -> {
                    for (item in it.value.issues)
                        FirebaseCrashlytics.getInstance().log("i#${item.ordinal}")
                    com.bumptech.glide.u5e8_2.ண(RuntimeException("PIR"))
                    // The delay is 3 to 10 whole seconds: nextInt(8) gives 0 to 7, plus 3, times
                    // 1000 ms, so a draw of 4 waits 7000 ms.
                    Handler(mainLooper).postDelayed(
                        { exitProcess(0) },
                        (Random().nextInt(8) + 3) * 1000L
                    )
                }
            }
        }
    }
}

/** The block BaseDataActivity launches in its lifecycle scope: collects the check's states. */
internal class LifecycleFlowLauncher(
    private val activity: BaseDataActivity,
    private val vm: DataViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.launchFlowCollection(vm)
}
