package database

import android.util.Log
import app.probooster360.android.network.Resource
import app.probooster360.android.network.response.ErrorBody
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

/**
 * Wraps one suspend call so callers get a Resource instead of an exception; every Throwable,
 * including errors, is caught here, except a cancellation, which goes on to the caller.
 */
class SafeApiCall <T: Any>(val block: suspend ()->T) {
    // Runs the call and wraps its result, or the reason it failed, in a Resource
    suspend fun execute(): Resource<T> {
        return try {
            Resource.Success(block())
        } catch(throwable: Throwable) {
            if (throwable is CancellationException) throw throwable
            throwable.printStackTrace()
            // Logs the cause's trace, not the thrown one's; with no cause this logs an empty
            // trace.
            Log.d("Some tag", Log.getStackTraceString(throwable.cause))
            when(throwable) {
                is HttpException -> {
                    // Any failure reading or parsing the error body, including a null response or
                    // body, falls back to a Failure with no code.
                    try {
                        Resource.Failure(
                            isNetworkError = false,
                            errorCode = throwable.code(),
                            errorBody = Gson().fromJson(throwable.response()?.errorBody()!!.charStream(), ErrorBody::class.java)
                        )
                    } catch (e: Exception){
                        SentryLogcatAdapter.e("----->",throwable.toString())
                        Resource.Failure(
                            isNetworkError = false, errorCode = null,
                            errorBody = null
                        )
                    }
                }
                is SocketTimeoutException -> {
                    // Only a socket timeout is reported as a network error; other IO failures land
                    // in the else branch with isNetworkError false.
                    Resource.Failure(isNetworkError = true, errorCode = null,
                        errorBody = null)
                }
                else -> {
                    SentryLogcatAdapter.e("BaseRepository------>",throwable.toString())
                    Resource.Failure(isNetworkError = false, errorCode = null,
                        errorBody = null)
                }
            }
        }
    }
}
