/*
 * Holds the dashboard repository and the application, both public so DashboardLoader and the load
 * jobs can reach them, along with the three LiveData fields those jobs set.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.repository.DashboardRepository

class DashboardViewModel(
    val repository: DashboardRepository,
    @JvmField val application: Application
) : AndroidViewModel(application) {

    /**
     * Written by LoadDetailsJob, countData by LoadCountsJob, statusData by LoadStatusJob.
     */
    val dashboardData = MutableLiveData<DashboardState>()
    val countData = MutableLiveData<Any?>()
    val statusData = MutableLiveData<StatusResponse?>()

}
