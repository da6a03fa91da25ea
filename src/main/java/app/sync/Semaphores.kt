package app.sync

object Semaphores {
    const val SEGMENT_SIZE = 16

    @JvmStatic
    fun createSegment(id: Long, prev: SemaphoreSegment?): SemaphoreSegment = SemaphoreSegment(id, prev, 0)
}
