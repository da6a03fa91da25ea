/*
 * Loads the counts for one id and sets them directly on countData.
 */
package app.viewmodel

class LoadCountsJob(
    private val viewModel: DashboardViewModel,
    private val id: String
) {
    suspend fun run() {
        viewModel.countData.value = viewModel.repository.loadCounts(id)
    }
}
