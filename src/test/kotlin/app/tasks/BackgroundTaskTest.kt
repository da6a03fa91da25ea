/*
 * Runs BackgroundTask in mode 0 on a TransportScheduler built from proxies that record each method
 * name they receive. With a registered backend, the event is decorated, persisted inside the
 * synchronization guard and scheduled. With an unregistered backend, the error reaches the
 * schedule callback and nothing else is called. The calls list is shared by the fakes and the
 * guard, so its contents give the order of steps.
 */
package app.tasks

import com.google.android.datatransport.Encoding
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.backends.BackendRegistry
import com.google.android.datatransport.runtime.backends.TransportBackend
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

class BackgroundTaskTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list.
     */
    private val calls = mutableListOf<String>()

    // A fake whose every call is recorded by name and answered by `answer(arguments)`.
    private inline fun <reified T> fake(crossinline answer: (Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            calls += method.name
            // The answer's value becomes the proxied method's return value; for methods returning
            // nothing it is ignored.
            answer(args)
        } as T

    private val context = TransportContext.builder().setBackendName("x").build()
    private val event = EventInternal.builder().setTransportName("t").setEventMillis(1).setUptimeMillis(2)
        .setEncodedPayload(EncodedPayload(Encoding.of("json"), byteArrayOf())).build()
    /**
     * The decorated event differs from the original by one metadata entry, so the store's argument
     * check proves the backend's output is what gets persisted.
     */
    private val decorated = event.toBuilder().addMetadata("decorated", 1).build()
    private val guard = object : SynchronizationGuard {
        override fun <T> runCriticalSection(section: SynchronizationGuard.CriticalSection<T>): T {
            // The guard records itself before running the section, so it appears between decorate
            // and persist.
            calls += "guard"
            return section.execute()
        }
    }

    // Runs mode 0 and returns what its callback was given.
    private fun schedule(registry: BackendRegistry): Exception? {
        // Starts as an error so that a callback that never runs still shows up as a non-null
        // result.
        var result: Exception? = IllegalStateException("no callback")
        val store = fake<EventStore> { args -> assertEquals(listOf(context, decorated), args.toList()); null }
        // The scheduler must be called with the transport context and the value 1.
        val scheduler = fake<WorkScheduler> { args -> assertEquals(listOf(context, 1), args.toList()) }
        BackgroundTask(TransportScheduler(registry, guard, store, scheduler), context, TransportScheduleCallback { result = it }, event, 0).run()
        return result
    }

    @Test fun registeredBackendsEventIsDecoratedPersistedAndScheduled() {
        val backend = fake<TransportBackend> { decorated }
        // The registry returns the backend only for "x", the context's backend name; a null result
        // means the callback received no error.
        assertNull(schedule { name -> backend.takeIf { name == "x" } })
        assertEquals(listOf("decorate", "guard", "persist", "schedule"), calls)
    }

    @Test fun unregisteredBackendIsReportedThroughTheCallback() {
        val error = schedule { null }
        assertTrue(error is IllegalArgumentException)
        // The message names the backend taken from the transport context.
        assertEquals("Transport backend 'x' is not registered", error!!.message)
        // Nothing is recorded, so the failure comes before decorate, the guard, persist or
        // schedule.
        assertEquals(emptyList<String>(), calls)
    }
}
