package base

import app.probooster360.android.network.Resource
import database.SafeApiCall

/**
 * The base of every repository: each server call goes through SafeApiCall.
 */
abstract class BaseBinding {
    /**
     * Each call wraps apiCall in a new SafeApiCall and runs it.
     */
    suspend fun <T : Any> safeApiCall(apiCall: suspend () -> T): Resource<T> = SafeApiCall(apiCall).execute()
}
