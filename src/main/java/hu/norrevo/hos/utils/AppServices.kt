package hu.norrevo.hos.utils

import android.content.Context
import attestation.AttestationStore
import com.dormevia.antipiracy.detection.vectors.specter.ScanRequest
import kotlinx.coroutines.CoroutineDispatcher
import scan.ScanResult
import state.Canceled
import state.CheckState
import state.Clean
import state.Error

/**
 * What the start-up attestation needs: the application context, the dispatcher its result is
 * delivered on, and the scan configuration.
 */
class AppServices(context: Context, val externalDispatcher: CoroutineDispatcher) {
    val context: Context = context.applicationContext ?: context
    val store: AttestationStore = AttestationStore.createDefault()

    /** Runs the scan and turns its result into a state: Clean, Error with the kinds found, or Canceled. */
    suspend fun attest(): CheckState {
        val result = AttestationCoroutine(this).run() as? ScanResult ?: return Canceled.INSTANCE
        val issues = result.detectedEntries
            .flatMap { (it as ScanRequest).matchingVectors.filterIsInstance<Error.Issue>() }
            .distinct()
        return if (issues.isEmpty()) Clean.INSTANCE else Error(Error.Report(issues))
    }
}
