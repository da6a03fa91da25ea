/*
 * Fetches the dashboard of the given type through the view model's repository and stores a
 * successful result in ApiData with the application.
 */
package app.viewmodel

import app.probooster360.android.network.ApiData
import app.probooster360.android.network.Resource

class DashboardLoader(
    private val viewModel: DashboardViewModel,
    private val type: String
) {
    suspend fun load() {
        val resource = viewModel.repository.loadDashboard(type)
        // Any other result leaves ApiData unchanged.
        if (resource is Resource.Success) {
            ApiData.getInstance()
                .setDashboardData(viewModel.application, resource.value)
        }
    }
}
