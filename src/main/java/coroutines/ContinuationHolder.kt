package coroutines

import kotlin.coroutines.Continuation

/** Holds a suspended caller until it is resumed. */
class ContinuationHolder(private val continuation: Continuation<Unit>) {
    /**
     * A continuation may be resumed only once; a second call is an error.
     */
    fun resumeWith(result: Result<Unit>) = continuation.resumeWith(result)
}
