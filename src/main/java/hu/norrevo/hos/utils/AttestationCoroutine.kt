/*
 * Runs one attestator call on the IO dispatcher, using the store's config and the context taken
 * from the injected AppServices.
 */
package hu.norrevo.hos.utils

import attestation.AttestationStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AttestationCoroutine internal constructor(private val appServices: AppServices) {
    // Runs one attestation with a fresh request number and returns its result
    suspend fun run(): Any? {
        val store = appServices.store
        // getAndIncrement gives each run its own number and advances the shared counter for the
        // next run.
        val sessionId = AttestationStore.requestCounter.getAndIncrement()
        val config = store.config
        val context = appServices.context
        // The block is cast to a suspend receiver lambda so withContext can run it on IO, and the
        // caller stays suspended until it returns.
        return withContext(
            Dispatchers.IO,
            com.dormevia.antipiracy.attestator.u3c27_2(sessionId, context, config, null)
                    as suspend CoroutineScope.() -> Any?
        )
    }
}
