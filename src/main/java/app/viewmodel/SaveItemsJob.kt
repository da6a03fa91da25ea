package app.viewmodel

class SaveItemsJob(
    private val viewModel: OrdersListViewModel,
    private val incomingItems: ArrayList<Any?>,
    private val existingItems: ArrayList<Any?>
) {
    suspend fun run() {
        // Delegates entirely to the repository; no result or failure reaches the view model.
        viewModel.repository.saveItems(incomingItems, existingItems)
    }
}
