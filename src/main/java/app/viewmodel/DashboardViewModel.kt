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
     * Written by LoadDetailsJob, countData by LoadAltJob, loadingState by LoadCountJob.
     */
    val dashboardData = MutableLiveData<DashboardState>()
    val countData = MutableLiveData<Any?>()
    val loadingState = MutableLiveData<StatusResponse?>()

    init {
        MutableLiveData<Any?>()
        MutableLiveData<Any?>()
    }

}
