package app.tasks

import com.google.android.datatransport.runtime.backends.BackendRegistry
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import java.util.logging.Logger

/**
 * What scheduling a transport event needs: the backends by name, the guard around the store, the
 * store that persists events and the scheduler that uploads them later.
 */
class TransportScheduler(
    val backendRegistry: BackendRegistry,
    val guard: SynchronizationGuard,
    val eventStore: EventStore,
    val workScheduler: WorkScheduler,
) {
    companion object {
        /**
         * One logger shared by all instances, named after this class's fully qualified name, which
         * selects its java.util.logging settings.
         */
        val LOGGER: Logger = Logger.getLogger(TransportScheduler::class.java.name)
    }
}
