/*
 * Creates queue segments whose pointer count starts at zero.
 */
package app.sync

object Semaphores {
    @JvmStatic
    fun createSegment(id: Long, prev: SemaphoreSegment?): SemaphoreSegment = SemaphoreSegment(id, prev, 0)
}
