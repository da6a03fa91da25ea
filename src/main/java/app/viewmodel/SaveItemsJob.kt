/*
 * Hands the added and removed ids to the repository's saveItems, and saveOfflineItems passes in
 * copies of its lists.
 */
package app.viewmodel

class SaveItemsJob(
    private val viewModel: OrdersListViewModel,
    private val addedIds: ArrayList<Any?>,
    private val removedIds: ArrayList<Any?>
) {
    suspend fun run() {
        viewModel.repository.saveItems(addedIds, removedIds)
    }
}
