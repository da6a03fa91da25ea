/*
 * Two suspend calls wrapped in safeApiCall: fetchString forwards a code to getCoupon, and
 * loadString forwards a key to getString.
 */
package repositories

import app.probooster360.android.network.ApiInterface
import base.BaseBinding

class StatusRepository(private val api: ApiInterface) : BaseBinding() {
    suspend fun fetchString(code: String) = safeApiCall { api.getCoupon(code) }

    suspend fun loadString(key: String) = safeApiCall { api.getString(key) }
}
