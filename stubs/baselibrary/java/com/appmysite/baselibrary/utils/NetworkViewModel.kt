// Stand-in for the app's base UI library, written from the app's callers.
package com.appmysite.baselibrary.utils

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

class NetworkViewModel(application: Application) : AndroidViewModel(application) {
    val networkConnection: LiveData<Boolean>? = ConnectionLiveData(application)
}

/** Connectivity as LiveData: the current state when observed, then the system's default-network changes. */
private class ConnectionLiveData(private val context: Context) : LiveData<Boolean>() {
    private val cm = context.getSystemService(ConnectivityManager::class.java)
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = postValue(true)
        override fun onLost(network: Network) = postValue(false)
    }

    override fun onActive() {
        value = CommonUtils.checkForInternet(context)
        cm?.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() {
        cm?.unregisterNetworkCallback(callback)
    }
}
