/*
 * Retrofit turns each suspend method into an HTTP call and returns the body parsed by the Gson
 * converter that RemoteDataSource installs; a non-2xx status or a network failure is thrown rather
 * than returned, and the repositories wrap each call in safeApiCall, which hands back a Resource.
 * Methods typed Any or ArrayList<Any?> get Gson's untyped form: maps, lists, strings, and numbers
 * read as Double. Path values are URL-encoded, so a slash inside one cannot add a path segment.
 */
package app.probooster360.android.network

import app.probooster360.android.network.models.asyncDashboard.DashboardData
import app.probooster360.android.network.models.cart.VerifyCartItems
import app.probooster360.android.network.models.iap.IAPModel
import app.probooster360.android.network.models.login.LoginData
import app.probooster360.android.network.models.order.GetOrderDetails
import app.probooster360.android.network.models.posts.PostResponse
import app.probooster360.android.network.models.rewards.EffectiveRewardsDiscountModel
import app.probooster360.android.network.models.shipping.ShippingMethodModel
import app.probooster360.android.network.models.wishlist.AddWishList
import app.viewmodel.CartResponse
import app.viewmodel.Category
import app.viewmodel.StatusResponse
import app.viewmodel.SubmitIAPResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The server's endpoints, one for each repository call. URLs that come from the settings are
 * passed in whole; the others are relative to the server's base URL.
 */
interface ApiInterface {
    @POST
    suspend fun login(@Url url: String, @Body body: HashMap<String, String>): LoginData

    /**
     * The token goes into the Authorization header exactly as given, so any scheme prefix must
     * already be in it; BookmarkRepository fills the query with filters plus page, or with post_id
     * alone.
     */
    @GET
    suspend fun getBookmarks(@Url url: String, @Header("Authorization") token: String, @QueryMap query: Map<String, String>): List<PostResponse>

    /**
     * Gson sends the body map as a JSON object; the reply is read as a list of strings.
     */
    @POST
    suspend fun addBookmarks(@Url url: String, @Header("Authorization") token: String, @Body body: HashMap<String, Any?>): List<String>

    @POST
    suspend fun removeBookmarks(@Url url: String, @Header("Authorization") token: String, @Body body: HashMap<String, Any?>): List<String>

    /**
     * Retrofit appends every query entry, so a filter named page or per_page is sent twice rather
     * than replacing these.
     */
    @GET("api/posts")
    suspend fun getPosts(@Query("page") page: Int, @Query("per_page") perPage: Int, @QueryMap filters: Map<String, String>): List<PostResponse>

    /**
     * Elements come back as Gson's untyped values, with JSON objects as maps and numbers as
     * Double.
     */
    @GET
    suspend fun getList(@Url url: String, @Header("Authorization") token: String, @QueryMap params: Map<String, String>): ArrayList<Any?>

    @POST("api/store/lists")
    suspend fun saveLists(@Body body: HashMap<String, Any?>): Any

    /**
     * type is URL-encoded into the path; for example, a type of a/b is sent as a%2Fb.
     */
    @GET("api/store/dashboard/{type}")
    suspend fun getDashboard(@Path("type") type: String): DashboardData

    @GET("api/store/dashboard-details/{id}")
    suspend fun getDashboardDetails(@Path("id") id: String): DashboardData

    @GET("api/store/counts/{id}")
    suspend fun getCounts(@Path("id") id: String): Any

    @GET("api/store/status/{id}")
    suspend fun getStatus(@Path("id") id: String): StatusResponse

    /**
     * flag is sent as the text true or false.
     */
    @GET("api/store/pair/{first}/{second}")
    suspend fun getPair(@Path("first") first: String, @Path("second") second: String, @Query("flag") flag: Boolean): Any

    @GET("api/store/orders")
    suspend fun getOrders(@Query("search") query: String, @Query("page") page: Int): List<Any>

    /**
     * Parameter order here differs from PagedRepository.searchOrders, which reorders its arguments
     * to match.
     */
    @GET("api/store/my-orders")
    suspend fun searchOrders(@Query("search") query: String, @Query("order") sortKey: String, @Query("page") page: Int, @QueryMap filters: Map<String, String>): List<Any>

    @GET("api/store/three/{first}/{second}/{third}")
    suspend fun getThreeStrings(@Path("first") first: String, @Path("second") second: String, @Path("third") third: String): Any

    @GET("api/store/two/{first}/{second}")
    suspend fun getTwoStrings(@Path("first") first: String, @Path("second") second: String): Any

    @GET("api/store/data/{key}")
    suspend fun getData(@Path("key") key: String): Any

    @GET("api/store/categories/{key}")
    suspend fun getCategories(@Path("key") key: String): ArrayList<Category>

    /**
     * Both path parts are encoded, and the string map is sent as a JSON object.
     */
    @POST("api/store/billing/{first}/{second}")
    suspend fun postBilling(@Path("first") first: String, @Path("second") second: String, @Body data: HashMap<String, String>): Any

    @POST("api/store/shipping/{first}/{second}")
    suspend fun postShipping(@Path("first") first: String, @Path("second") second: String, @Body data: HashMap<String, String>): Any

    @POST("api/store/shipping-method/{id}")
    suspend fun postShippingMethod(@Path("id") id: String, @Body model: ShippingMethodModel): Any

    /**
     * Unlike the other store calls, this call and addWishList carry an Authorization header.
     */
    @POST("api/store/cart/verify")
    suspend fun verifyCartItems(@Header("Authorization") token: String, @Body items: VerifyCartItems): CartResponse

    @GET("api/store/coupon/{code}")
    suspend fun getCoupon(@Path("code") code: String): Any

    @GET("api/store/string/{key}")
    suspend fun getString(@Path("key") key: String): Any

    @POST("api/store/rewards-discount/{id}")
    suspend fun postRewardsDiscount(@Path("id") id: String, @Body model: EffectiveRewardsDiscountModel): Any

    @GET("api/store/rewards/{id}")
    suspend fun getRewards(@Path("id") id: String): Any

    @POST("api/store/wishlist/{productId}")
    suspend fun addWishList(@Header("Authorization") token: String, @Path("productId") productId: String, @Body request: AddWishList): ArrayList<Category>

    @POST("api/store/iap/{sku}")
    suspend fun submitIap(@Path("sku") sku: String, @Body model: IAPModel): SubmitIAPResponse

    @POST("api/store/order/{orderId}")
    suspend fun getOrderDetails(@Path("orderId") orderId: String, @Body details: GetOrderDetails): Any

    @GET("api/store/pages")
    suspend fun getPages(): List<String>

    /**
     * Takes no page parameter, unlike searchOrders.
     */
    @GET("api/store/payments")
    suspend fun queryPayments(@Query("search") query: String, @Query("order") sortKey: String, @QueryMap filters: Map<String, String>): Any
}
