/*
 * Wraps the dashboard endpoints in safeApiCall; loadDashboard and loadCounts pass the Resource on
 * as it is, while loadStatus collapses it to null and loadDetails to a DashboardState.
 */
package app.repository

import app.probooster360.android.network.ApiInterface
import base.BaseBinding
import app.probooster360.android.network.Resource
import app.viewmodel.DashboardState
import app.viewmodel.StatusResponse

class DashboardRepository(private val api: ApiInterface) : BaseBinding() {
    suspend fun loadDashboard(type: String) = safeApiCall { api.getDashboard(type) }

    suspend fun loadCounts(id: String) = safeApiCall { api.getCounts(id) }

    /** The status, or null when it could not be had. */
    suspend fun loadStatus(id: String): StatusResponse? =
        (safeApiCall { api.getStatus(id) } as? Resource.Success)?.value

    /**
     * On failure the error code and body are dropped, so only isError tells the caller something
     * went wrong.
     */
    suspend fun loadDetails(id: String): DashboardState =
        when (val result = safeApiCall { api.getDashboardDetails(id) }) {
            is Resource.Success -> DashboardState(result.value)
            is Resource.Failure -> DashboardState(isError = true)
        }
}
