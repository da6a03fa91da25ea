package app.sync

/**
 * A waiter on a Semaphore; value is the owner it waits for.
 */
class SemaphoreWaiter(@JvmField val value: Any?)
