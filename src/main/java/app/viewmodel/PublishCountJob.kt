/*
 * Sets countLiveData to the counter's value as it is when run is called, not when the job is
 * created.
 */
package app.viewmodel

import adapters.CounterOwner
import kotlin.jvm.internal.Ref

class PublishCountJob(
    private val owner: CounterOwner,
    private val counter: Ref.IntRef
) {
    suspend fun run() {
        owner.countLiveData.value = counter.element
    }
}
