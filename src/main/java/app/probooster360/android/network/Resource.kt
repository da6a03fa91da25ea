/*
 * The result of a call: Success wraps the value, and Failure, typed Nothing, fits any Resource<T>
 * because T is covariant.
 */
package app.probooster360.android.network

import app.probooster360.android.network.response.ErrorBody

sealed class Resource<out T> {
    data class Success<out T>(val value: T) : Resource<T>()
    data class Failure(
        val isNetworkError: Boolean,
        val errorCode: Int?,
        val errorBody: ErrorBody?
    ) : Resource<Nothing>()
}
