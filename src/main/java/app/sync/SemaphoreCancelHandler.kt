/*
 * Callback run with a possible cause that unlocks the semaphore for the waiter's owner and ignores
 * the cause. For any kind other than 0, it first writes that owner into the semaphore's owner
 * field.
 */
package app.sync

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class SemaphoreCancelHandler(
    val semaphore: Semaphore,
    val waiter: SemaphoreWaiter,
    val kind: Int
) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            0 -> semaphore.unlock(waiter.owner)
            else -> {
                // Record the waiter's owner before unlocking on its behalf
                Semaphore.ownerUpdater.set(semaphore, waiter.owner)
                semaphore.unlock(waiter.owner)
            }
        }
    }
}
