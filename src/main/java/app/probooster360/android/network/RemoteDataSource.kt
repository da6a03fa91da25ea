package app.probooster360.android.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RemoteDataSource {
    /**
     * Each call builds a new Retrofit with the base URL read at that moment. Retrofit rejects a
     * base URL that does not end in a slash.
     */
    fun <Api> buildApi(api: Class<Api>): Api =
        Retrofit.Builder()
            .baseUrl(baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(api)

    companion object {
        /** The server's address is a setting; by default the server runs on this machine. */
        const val BASE_URL_PROPERTY = "app.server.url"

        fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: "http://localhost:8080/"
    }
}
