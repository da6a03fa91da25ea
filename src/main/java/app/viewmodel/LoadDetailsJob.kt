/*
 * Loads the details for one id and sets them directly on dashboardData.
 */
package app.viewmodel

class LoadDetailsJob(
    private val viewModel: DashboardViewModel,
    private val id: String
) {
    suspend fun run() {
        viewModel.dashboardData.value = viewModel.repository.loadDetails(id)
    }
}
