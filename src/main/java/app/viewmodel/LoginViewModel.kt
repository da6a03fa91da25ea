package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.probooster360.android.network.Resource
import app.probooster360.android.network.models.login.LoginData

/**
 * Shared by the activity's screens: the login screen publishes each login's result here.
 */
class LoginViewModel : ViewModel() {
    /**
     * Null means no result yet; observers receive it after resetLoginState and must skip it.
     */
    val loginResult = MutableLiveData<Resource<LoginData>?>()

    /** Forgets the last result before a new login starts. */
    fun resetLoginState() {
        loginResult.value = null
    }
}
