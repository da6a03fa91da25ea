/*
 * Checks that refresh, retry and dismiss each fire their own event once per call, and that
 * putSelection keeps the position a key was first inserted at while updating its value.
 */
package app.viewmodel

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventViewModelTest {
    @Test fun eachCallFiresItsEventOnceAndSelectionsKeepInsertionOrder() {
        val vm = EventViewModel()
        val fired = mutableListOf<String>()
        vm.refreshEvent.observeForever { fired += "refresh" }
        vm.retryEvent.observeForever { fired += "retry" }
        vm.dismissEvent.observeForever { fired += "dismiss" }
        vm.refresh(); vm.refresh(); vm.retry(); vm.dismiss()
        assertEquals(listOf("refresh", "refresh", "retry", "dismiss"), fired)
        // Updating "2" to false keeps its first slot, so the order stays "2" then "1".
        vm.putSelection("2", true); vm.putSelection("1", false); vm.putSelection("2", false)
        assertEquals(listOf("2" to false, "1" to false), vm.selections.toList())
    }
}
