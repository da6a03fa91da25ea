/*
 * Tests the two semaphore segment factories and SemaphoreCancelHandler. Each factory builds a
 * segment from an id and its predecessor. A handler of kind 0 unlocks only when the waiter's owner
 * matches the semaphore's owner, while a handler of kind 1 unlocks whoever the current owner is.
 */
package app.sync

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class SemaphoreTest {
    @Test fun segmentFactoriesLinkEachSegmentToItsPredecessor() {
        // Both creators go through the same checks: the predecessor link, the id, and a pointer
        // count starting at 0.
        for (factory in listOf<(Long, SemaphoreSegment?) -> SemaphoreSegment>(SegmentFactory.CREATOR::invoke, SegmentFactoryRef.CREATOR::invoke)) {
            val first = factory(0L, null)
            val second = factory(1L, first)
            assertNull(first.prev)
            assertSame(first, second.prev)
            assertEquals(1L, second.id)
            assertEquals(0, second.pointers)
        }
    }

    @Test fun kindZeroUnlocksOnlyForTheWaitersOwner() {
        val semaphore = Semaphore()
        // The owner is set directly through the updater so the test controls the lock state
        // without acquiring it.
        Semaphore.ownerUpdater.set(semaphore, "owner")
        // A waiter with a different owner throws IllegalStateException and leaves the owner
        // unchanged.
        try { SemaphoreCancelHandler(semaphore, SemaphoreWaiter("other"), 0)(null); throw AssertionError() } catch (expected: IllegalStateException) {}
        assertEquals("owner", semaphore.owner)
        SemaphoreCancelHandler(semaphore, SemaphoreWaiter("owner"), 0)(null)
        assertNull(semaphore.owner)
        // Once the owner is cleared, a second unlock by the same waiter throws as well.
        try { SemaphoreCancelHandler(semaphore, SemaphoreWaiter("owner"), 0)(null); throw AssertionError() } catch (expected: IllegalStateException) {}
    }

    @Test fun kindOneRecordsTheWaitersOwnerBeforeUnlocking() {
        val semaphore = Semaphore()
        Semaphore.ownerUpdater.set(semaphore, "someone")
        // The semaphore's owner differs from the waiter's, yet kind 1 still ends with no owner.
        SemaphoreCancelHandler(semaphore, SemaphoreWaiter("waiter"), 1)(null)
        assertNull(semaphore.owner)
    }
}
