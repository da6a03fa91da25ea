package app.viewmodel

class LoadCountJob(
    private val viewModel: DashboardViewModel,
    private val id: String
) {
    suspend fun run() {
        // Replaces the status; a null result clears it for observers.
        viewModel.loadingState.value = viewModel.repository.loadStatus(id)
    }
}
