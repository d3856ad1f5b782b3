package hu.norrevo.hos.ui.activities

import android.os.Build
import android.os.DeadSystemException
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private fun DataViewModel.launchLoadState() {
    viewModelScope.launch {
        try {
            sourceState.value = withContext(sharedState.value.externalDispatcher) {
                sharedState.value.attest()
            }
        }
        catch (ex: Exception) {
            // DeadSystemException exists only from API 24. It is passed to the handler and
            // swallowed, while any other exception is rethrown.
            if (Build.VERSION.SDK_INT >= 24 && ex is DeadSystemException) com.bumptech.glide.u5e8_2.ண(ex)
            else throw ex
        }
    }
}
