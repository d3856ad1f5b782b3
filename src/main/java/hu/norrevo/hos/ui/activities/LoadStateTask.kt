/*
 * Runs attest on the shared external dispatcher and stores its result. A DeadSystemException on
 * API 24+ goes to a helper, and other exceptions propagate.
 */
package hu.norrevo.hos.ui.activities

import android.os.Build
import android.os.DeadSystemException
import kotlinx.coroutines.withContext

private suspend fun DataViewModel.loadState() {
    try {
        sourceState.value.value = withContext(sharedState.value.externalDispatcher) {
            sharedState.value.attest()
        }
    }
    catch (ex: Exception) {
        if (Build.VERSION.SDK_INT >= 24 && ex is DeadSystemException) com.bumptech.glide.u5e8_2.ண(ex)
        else throw ex
    }
}
