/*
 * Queries one page through the view model's repository and stores the result in queryResults; the
 * repository gets sortKey before filters, not in the constructor's order.
 */
package app.viewmodel

class QueryPageJob(
    private val viewModel: OrderViewModelBase,
    private val query: String,
    private val filters: HashMap<String, String>,
    private val sortKey: String
) {
    suspend fun run() {
        viewModel.queryResults.value =
            viewModel.repository.queryPage(query, sortKey, filters)
    }
}
