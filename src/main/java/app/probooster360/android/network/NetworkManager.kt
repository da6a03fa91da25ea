/*
 * Reports whether the active network is connected; when there is no active network, the null check
 * makes the answer false.
 */
package app.probooster360.android.network

import android.content.Context
import android.net.ConnectivityManager

class NetworkManager(val context: Context) {
    fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
