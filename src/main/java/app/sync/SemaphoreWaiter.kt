package app.sync

/**
 * A waiter on a Semaphore for its owner.
 */
class SemaphoreWaiter(@JvmField val owner: Any?)
