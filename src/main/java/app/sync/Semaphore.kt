/*
 * Keeps the lock's owner in a volatile field that the companion's field updater changes
 * atomically; unlock checks that owner before clearing it.
 */
package app.sync

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * A mutex that records its owner; unlocking checks and clears that owner.
 */
class Semaphore {
    @Volatile
    @JvmField
    var owner: Any? = null

    fun unlock(owner: Any?) {
        val current = this.owner
        check(current != null) { "This mutex is not locked" }
        check(current === owner) { "This mutex is locked by $current, but $owner is expected" }
        // The swap succeeds only while the field still holds the owner just read.
        ownerUpdater.compareAndSet(this, current, null)
    }

    companion object {
        @JvmField
        val ownerUpdater: AtomicReferenceFieldUpdater<Semaphore, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(Semaphore::class.java, Any::class.java, "owner")
    }
}
