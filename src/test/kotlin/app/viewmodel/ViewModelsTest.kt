/*
 * Tests view models created through ViewModelFactory against an HTTP server started for each
 * instance. It checks that the factory hands each model class its repository, and that load
 * helpers, jobs, loaders and paging sources store what the server answers. Two fetch guards are
 * also tested. The put helper seeds server answers by sending JSON to a path, and idle drives the
 * main looper until a condition holds. Teardown stops the server and clears the shared database
 * instance that the bookmark repository opens.
 */
package app.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingSource
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.test.core.app.ApplicationProvider
import app.probooster360.android.base.AppDatabase
import app.probooster360.android.network.ApiData
import app.probooster360.android.network.ApiInterface
import app.probooster360.android.network.NetworkManager
import app.probooster360.android.network.RemoteDataSource
import app.probooster360.android.network.Resource
import app.probooster360.android.network.models.order.GetOrderDetails
import app.probooster360.android.network.models.posts.PostResponse
import base.BaseBinding
import database.ViewModelFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.*
import repository.ShippingRepository
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class ViewModelsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = StandInServer().start()
    private val api = RemoteDataSource().also { System.setProperty(RemoteDataSource.BASE_URL_PROPERTY, server.baseUrl) }
        .buildApi(ApiInterface::class.java)
    /**
     * Lazy, so the database opens only in tests that touch bookmarks.
     */
    private val bookmarks by lazy { BookmarkRepository(api, AppDatabase.getDatabase(app), NetworkManager(app)) }

    @After fun stop() {
        server.stop()
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    /**
     * The factory receives the repository, and create picks which model to build from the
     * requested class.
     */
    private fun <T : ViewModel> make(r: BaseBinding, c: Class<T>) = ViewModelFactory(r, app).create(c)

    /**
     * A PUT stores the JSON as the server's answer for that path; the response is closed without
     * reading its body.
     */
    private fun put(p: String, json: String) =
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + p).put(json.toRequestBody()).build()).execute().close()

    /**
     * Tries up to 200 rounds, each draining the main looper and then sleeping 20 ms, which gives
     * about 4 seconds before failing. It returns as soon as done holds.
     */
    private fun idle(done: () -> Boolean) {
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
        fail()
    }

    @Test fun factoryBuildsEachNamedModelFromItsRepository() {
        val a = api
        listOf(DashboardViewModel::class.java to SplashRepository(a), PagedViewModel::class.java to MyAppsRepository(a),
            PairViewModel::class.java to MenuRepository(a), OrdersViewModel::class.java to PageListRepository(a),
            ProductListViewModel::class.java to PostListRepository(a), OrderViewModel::class.java to LoginRepository(a),
            ForgotPasswordViewModel::class.java to ForgotPasswordRepository(a), ProfileViewModel::class.java to ProfileRepository(a),
            SettingsViewModel::class.java to SettingsRepository(a), DetailsViewModel::class.java to DetailsRepository(a),
            WebviewViewModel::class.java to WebviewRepository(a), CustomPageViewModel::class.java to CustomPageRepository(a),
            CustomSearchViewModel::class.java to CustomSearchRepository(a), HomeDataViewModel::class.java to HomeRepository(a),
            CategoryViewModel::class.java to CategoryRepository(a), ProductDetailsViewModel::class.java to ProductDetailsRepository(a),
            ProductListingViewModel::class.java to ProductListRepository(a), ProductCategoryViewModel::class.java to ProductCategoryRepository(a),
            ReviewsViewModel::class.java to ReviewsRepository(a), ListViewModel::class.java to BillingRepository(a),
            ShippingViewModel::class.java to ShippingRepository(a), CartViewModel::class.java to CartRepository(a),
            StatusViewModel::class.java to ApplyCouponRepository(a), DiscountViewModel::class.java to RewardsRepository(a),
            FieldEditorViewModel::class.java to FieldEditorRepository(a), CatalogViewModel::class.java to AddressRepository(a),
            AdditionalFieldViewModel::class.java to AdditionalFieldRepository(a), OrderViewModelBase::class.java to PaymentsRepository(a),
            PagedSearchViewModel::class.java to MyOrdersRepository(a), HomeViewModel::class.java to ProductListRepository(a),
            DefaultErrorViewModel::class.java to DefaultErrorRepository(a), OrdersListViewModel::class.java to bookmarks
        ).forEach { (c, r) ->
            val m = make(r, c)
            // Reads the private repository field by reflection; assertSame proves the factory
            // passed the very object given, with the class name as the failure message.
            assertSame(c.name, r, c.getDeclaredField("repository").apply { isAccessible = true }.get(m))
        }
        // A class the factory does not map makes it throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { make(SettingsRepository(a), EventViewModel::class.java) }
    }

    @Test fun loadExtensionsWriteTheAnswerAndTwoStringsClear() = runBlocking {
        put("api/store/pair/a/b", "[\"p\"]")
        val p = make(MenuRepository(api), PairViewModel::class.java)
        p.loadPair("a", "b")
        // loadPair stores the answer seeded for the path built from both strings.
        assertEquals(Resource.Success(listOf("p")), p.pageResult.value)

        put("api/store/two/a/b", "[\"t\"]")
        val o = make(LoginRepository(api), OrderViewModel::class.java)
        val seen = mutableListOf<Any?>()
        o.pageResult.observeForever { seen += it }
        o.loadTwoStrings("a", "b")
        // The observer sees the answer and then null, so loadTwoStrings writes its result and then
        // clears it.
        assertEquals(listOf(Resource.Success(listOf("t")), null), seen)
    }

    @Test fun orderDetailsJobWritesTheAnswer() = runBlocking {
        val b = make(PaymentsRepository(api), OrderViewModelBase::class.java)
        LoadOrderDetailsJob(b, "7", GetOrderDetails().apply { put("k", "v") }).run()
        // The detail map sent with the job comes back wrapped in a Success.
        assertEquals(Resource.Success(mapOf("k" to "v")), b.detailsResult.value)
    }

    @Test fun dashboardLoaderStoresOnlyASuccess() = runBlocking {
        val d = make(SplashRepository(api), DashboardViewModel::class.java)
        put("api/store/dashboard/home", "{\"k\":\"v\"}")
        DashboardLoader(d, "home").load()
        DashboardLoader(d, "none").load()
        // "none" has no seeded answer, and the stored data is still the "home" answer, so the
        // second load did not replace it.
        assertEquals("{\"k\":\"v\"}", app.getSharedPreferences(ApiData.PREFERENCES, 0).getString(ApiData.DASHBOARD_DATA, null))
    }

    @Test fun pagedFlowsLoadEachPostOnceThroughTheirSources() {
        val h = make(HomeRepository(api), HomeViewModel::class.java)
        val d = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<PostResponse>() {
            override fun areItemsTheSame(a: PostResponse, b: PostResponse) = a == b
            override fun areContentsTheSame(a: PostResponse, b: PostResponse) = a == b
        }, object : ListUpdateCallback {
            override fun onInserted(p: Int, c: Int) {}
            override fun onRemoved(p: Int, c: Int) {}
            override fun onMoved(f: Int, t: Int) {}
            override fun onChanged(p: Int, c: Int, x: Any?) {}
        })
        // Collects the first emission of the paged flow into the differ on the model's scope; the
        // job is cancelled once the items are checked.
        val j = h.viewModelScope.launch { d.submitData(h.pagedFlow.first()) }
        idle { d.itemCount == 5 }
        assertEquals((1L..5L).toList(), d.snapshot().map { it!!.id })
        j.cancel()
        // Both paging sources must yield the same five posts: one refresh of size 3, then appends
        // of size 2 until no next key remains.
        for (s in listOf(HomePagingSource(h), make(MyAppsRepository(api), PagedViewModel::class.java).repository.newPagingSource())) runBlocking {
            val ids = mutableListOf<Long>()
            var r = s.load(PagingSource.LoadParams.Refresh(null, 3, false)) as PagingSource.LoadResult.Page
            // The elvis break ends the loop on the last page, after that page's ids have been
            // added.
            while (true) { ids += r.data.map { it.id }; r = s.load(PagingSource.LoadParams.Append(r.nextKey ?: break, 2, false)) as PagingSource.LoadResult.Page }
            assertEquals((1L..5L).toList(), ids)
        }
    }

    @Test fun fetchesAreRefusedWhileTheirOwnKindRuns() {
        put("api/store/list", "[\"x\"]")
        val p = make(PostListRepository(api), ProductListViewModel::class.java)
        val log = mutableListOf<Any>()
        // Two calls are made back to back, and the second is refused while the first runs. The
        // refused call adds only false; each call that runs adds its list and then true. That
        // gives three entries after this pair and five after the next call.
        repeat(2) { p.fetchList("api/store/list", "", hashMapOf(), { log += it }, { log += it }) }
        idle { log.size == 3 }
        p.fetchList("api/store/list", "", hashMapOf(), { log += it }, { log += it })
        idle { log.size == 5 }
        assertEquals(listOf(false, listOf("x"), true, listOf("x"), true), log)

        val t = "Bearer " + runBlocking { api.login("api/login", hashMapOf("username" to "demo", "password" to "demo123")) }.access_token
        val o = make(bookmarks, OrdersListViewModel::class.java)
        val err = mutableListOf<Boolean>()
        val got = HashMap<String, List<String>>()
        fun ids(n: Long) = hashMapOf<String, Any?>("post_ids" to listOf(n))
        // Two adds and a remove start back to back. The repeated add is refused and reports false
        // once, while the remove still runs because it is a different kind, so only "add" and "rm"
        // arrive.
        o.addBookmarks("api/bookmarks/add", t, ids(2), { err += it }, { got["add"] = it })
        o.addBookmarks("api/bookmarks/add", t, ids(2), { err += it }, { got["again"] = it })
        o.removeBookmarks("api/bookmarks/remove", t, ids(1), { err += it }, { got["rm"] = it })
        idle { got.size == 2 }
        assertEquals(listOf(false), err)
        // The add answer includes post 2, and the remove answer no longer lists post 1.
        assertTrue("2" in got["add"]!! && "1" !in got["rm"]!!)
    }
}
