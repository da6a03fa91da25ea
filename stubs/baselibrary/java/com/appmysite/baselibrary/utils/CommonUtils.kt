// Stand-in for the app's base UI library, written from the app's callers.
package com.appmysite.baselibrary.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log

object CommonUtils {
    private const val TAG = "AMSBaseLibrary"

    /** Whether the system reports a connected network that offers internet access. */
    fun checkForInternet(context: Context): Boolean {
        val cm = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val caps = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) }
        if (caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) return true
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }

    fun showLogsError(message: String) {
        Log.e(TAG, message)
    }
}
