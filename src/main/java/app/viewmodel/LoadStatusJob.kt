/*
 * Loads the status for one id and sets it directly on statusData.
 */
package app.viewmodel

class LoadStatusJob(
    private val viewModel: DashboardViewModel,
    private val id: String
) {
    suspend fun run() {
        viewModel.statusData.value = viewModel.repository.loadStatus(id)
    }
}
