/*
 * Counts permits atomically: release adds one and availablePermits reads the current count.
 */
package app.sync

import java.util.concurrent.atomic.AtomicInteger

class CountingSemaphore(permits: Int) {
    private val permits = AtomicInteger(permits)

    val availablePermits: Int get() = permits.get()

    fun release() {
        permits.incrementAndGet()
    }
}
