/*
 * Checks how SafeApiCall maps each outcome to a Resource. A StandInServer answers through the
 * app's own Retrofit API. A success becomes Success. An HTTP error becomes a Failure with the
 * status code and the parsed ErrorBody, or with neither when the body can't be parsed. A timeout
 * becomes a network-error Failure, and any other throwable becomes a Failure without code or body.
 */
package database

import app.probooster360.android.network.ApiInterface
import app.probooster360.android.network.RemoteDataSource
import app.probooster360.android.network.Resource
import app.probooster360.android.network.response.ErrorBody
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import standin.server.StandInServer
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class SafeApiCallTest {
    private val server = StandInServer().start()
    /**
     * The base URL property is set inside also, so it is already in place when buildApi runs on
     * the next line.
     */
    private val api = RemoteDataSource().also { System.setProperty(RemoteDataSource.BASE_URL_PROPERTY, server.baseUrl) }
        .buildApi(ApiInterface::class.java)

    @After fun stop() = server.stop()

    /**
     * execute is a suspend call, so runBlocking lets plain JUnit methods wait for its Resource.
     */
    private fun <T : Any> call(block: suspend () -> T) = runBlocking { SafeApiCall(block).execute() }

    @Test fun answerBecomesSuccess() {
        val result = call { api.login("api/login", hashMapOf("username" to "demo", "password" to "demo123")) }
        assertTrue((result as Resource.Success).value.access_token!!.isNotEmpty())
    }

    @Test fun httpErrorBecomesFailureWithTheParsedBodyOrNoneWhenUnreadable() {
        val result = call { api.login("api/login", hashMapOf("username" to "demo", "password" to "wrong")) }
        assertEquals(Resource.Failure(false, 401, ErrorBody("invalid_login", "Incorrect username or password.")), result)
        val unreadable = call<Any> { throw HttpException(Response.error<Any>(502, "<html>Bad gateway</html>".toResponseBody())) }
        // This 502 body is html and not an ErrorBody, so the Failure keeps neither the code nor a
        // body, unlike the 401 above.
        assertEquals(Resource.Failure(false, null, null), unreadable)
    }

    @Test fun timeoutIsANetworkErrorAndAnythingElseAPlainFailure() {
        assertEquals(Resource.Failure(true, null, null), call<Any> { throw SocketTimeoutException("read timed out") })
        // With the server stopped, the real request fails to connect rather than timing out, so
        // isNetworkError stays false.
        server.stop()
        assertEquals(Resource.Failure(false, null, null), call { api.getPosts(1, 20, emptyMap()) })
    }
}
