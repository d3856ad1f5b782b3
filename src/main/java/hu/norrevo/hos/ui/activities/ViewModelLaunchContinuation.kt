/*
 * Starts the attestation in viewModelScope, so invoke returns at once and the work is cancelled
 * when the view model is cleared. The attest call runs on the external dispatcher, and its result
 * goes to sourceState.
 */
package hu.norrevo.hos.ui.activities

import android.os.Build
import android.os.DeadSystemException
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private fun DataViewModel.launchLoadState() {
    viewModelScope.launch {
        try {
            sourceState.value.value = withContext(sharedState.value.externalDispatcher) {
                sharedState.value.attest()
            }
        }
        catch (ex: Exception) {
            // The SDK_INT test comes first because DeadSystemException exists only from API 24,
            // and && keeps older devices from checking against it.
            if (Build.VERSION.SDK_INT >= 24 && ex is DeadSystemException) com.bumptech.glide.u5e8_2.ண(ex)
            else throw ex
        }
    }
}

/** The block BaseDataActivity launches: starts the attestation in the view model's scope. */
internal class ViewModelLaunchContinuation(
    private val vm: DataViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.launchLoadState()
}
