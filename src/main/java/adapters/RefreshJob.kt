package adapters

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The block that reloads the loader's list; started by ResultCallback kind 13. */
class RefreshJob(private val loader: ListLoader, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the loader's reload finishes; the reload's own scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = loader.reload()
}
