/*
 * Robolectric tests of the bookmarks tab in HomeActivity against a StandInServer: the logged-out
 * prompt, login errors, the listed bookmarks, toggling bookmarks online and offline, and opening a
 * post. Each test instance starts its own server in a field initialiser and stops it after the
 * test. Helpers poll the main looper until a condition holds, read the shown titles and texts, and
 * store changed settings before launch. They also read the server's bookmark ids through a
 * separate API client.
 */
package app.bookmarks

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.probooster360.android.R
import app.probooster360.android.network.ApiData
import app.probooster360.android.network.ApiInterface
import app.probooster360.android.network.RemoteDataSource
import app.probooster360.android.ui.activities.HomeActivity
import app.viewmodel.EventViewModel
import com.google.android.gms.ads.AdView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import fragments.LoginFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import session.AppSession
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class BookmarkFragmentTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Started while the instance is built, so the base URL is in place before any activity
     * launches.
     */
    private val server = StandInServer().start().also { System.setProperty(RemoteDataSource.BASE_URL_PROPERTY, it.baseUrl) }
    /**
     * A second client that the tests use to read the server's bookmarks directly, not through the
     * UI.
     */
    private val api = RemoteDataSource().buildApi(ApiInterface::class.java)
    /**
     * Its shadow lets tests take the active network away and restore it.
     */
    private val cm = ctx.getSystemService(ConnectivityManager::class.java)!!

    @After fun stop() = server.stop()

    private fun idleUntil(condition: () -> Boolean) {
        // 250 idles with 20 ms sleeps, about five seconds, then fails.
        repeat(250) { shadowOf(Looper.getMainLooper()).idle(); if (condition()) return; Thread.sleep(20) }
        throw AssertionError("condition not met")
    }

    private fun start(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()

    private fun HomeActivity.top() = supportFragmentManager.fragments.last()
    private fun HomeActivity.bookmarks() = supportFragmentManager.fragments.first() as BookmarkFragment
    /** The titles the post view shows: none while its list is hidden. */
    private fun BookmarkFragment.titles() = binding.postView.run {
        // Visibility is read from the first RecyclerView child, so a hidden list reads as empty
        // even when posts still holds items.
        if (children.first { it is RecyclerView }.isVisible) posts.map { it.itemTitle } else emptyList()
    }
    /**
     * Depth-first collection of every TextView's text under v, in child order; other leaf views
     * add nothing.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

    /** Stores settings changed from the shipped ones, as a newer download would. */
    private fun settings(change: (JsonObject) -> Unit) {
        // Starts from the shipped default_data resource, so only the fields that change touches
        // differ.
        val json = JsonParser.parseString(ctx.resources.openRawResource(R.raw.default_data).reader().readText()).asJsonObject
        change(json)
        // commit writes synchronously, so the settings are stored before the activity is launched.
        ctx.getSharedPreferences(ApiData.PREFERENCES, 0).edit().putString(ApiData.DEFAULT_DATA, json.toString()).commit()
    }
    /**
     * Walks nested objects by key: at("theme", "app_settings") yields the app_settings object
     * inside theme. A missing key gives null, and the next step throws.
     */
    private fun JsonObject.at(vararg path: String) = path.fold(this) { o, k -> o.getAsJsonObject(k) }

    /**
     * Clicks the prompt's second child to reach LoginFragment, fills both fields and presses
     * login. It returns without waiting for a reply.
     */
    private fun logIn(activity: HomeActivity, user: String, password: String): LoginFragment {
        (activity.top().requireView() as ViewGroup).getChildAt(1).performClick()
        idleUntil { activity.top() is LoginFragment }
        return (activity.top() as LoginFragment).apply {
            binding.etUsername.setText(user); binding.etPassword.setText(password); binding.btnLogin.performClick()
        }
    }

    private fun loggedIn(): HomeActivity {
        val activity = start()
        idleUntil { activity.top() is FragmentLoginPrompt }
        logIn(activity, "demo", "demo123")
        idleUntil { activity.top() is BookmarkFragment && activity.bookmarks().titles().size == 2 }
        return activity
    }

    private fun serverBookmarks(): List<Long> = runBlocking {
        // Sent with the stored access token, so the result is what the server holds for this user
        // rather than the app's own copy.
        val token = "Bearer " + ApiData.getInstance().getLoginData(ctx)!!.access_token
        api.getBookmarks("api/bookmarks", token, emptyMap()).map { it.id }
    }

    @Test fun loggedOutShowsTheTimeOutAndThePromptLeadsToLogin() {
        val activity = start()
        idleUntil { activity.top() is FragmentLoginPrompt }
        assertTrue(texts(activity.bookmarks().binding.postView).contains("Please log in to see your bookmarks"))
        assertTrue(texts(activity.bookmarks().binding.amsPostTitleBar).contains("Bookmarks"))
        logIn(activity, "", "")
        assertTrue(activity.top() is LoginFragment)
    }

    @Test fun loginChecksEmptyFieldsAndShowsTheServersError() {
        val activity = start()
        idleUntil { activity.top() is FragmentLoginPrompt }
        val login = logIn(activity, "demo", "")
        // Checked without idling, so the empty-field check runs on the click itself.
        assertEquals(ctx.getString(R.string.login_empty_fields), login.binding.tvError.text.toString())
        login.binding.etPassword.setText("wrong")
        login.binding.btnLogin.performClick()
        // The wrong password is sent, and the server's message appears in the error text.
        idleUntil { login.binding.tvError.text.toString() == "Incorrect username or password." }
        assertFalse(AppSession.isLoggedIn(ctx))
    }

    @Test fun afterLoginTheUsersBookmarksAreListed() {
        val activity = loggedIn()
        assertEquals(listOf("Welcome to the blog", "A simple lentil soup"), activity.bookmarks().titles())
        assertTrue(AppSession.isLoggedIn(ctx))
        // Logging in also leaves list stored as the blog view type.
        assertEquals("list", ctx.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString("blogViewType", ""))
        // Three quick refreshes must leave one collector on loadState, not one per click.
        repeat(3) { activity.bookmarks().onRefreshButtonClick() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.bookmarks().viewModel.loadState.subscriptionCount.value)
    }

    @Test fun removingOnlineLeavesTheListOnRefreshAndAFailedCallFiresRefresh() {
        val activity = loggedIn()
        val fragment = activity.bookmarks()
        var result: Any? = null
        // Post 1 is unbookmarked online; the callback gets false once the server call returns.
        fragment.onBookmarkClicked("1", false) { result = it }
        idleUntil { result == false }
        assertEquals(listOf(3L), serverBookmarks())
        // The list is checked only after a refresh, which drops post 1's title.
        fragment.onRefreshButtonClick()
        idleUntil { fragment.titles() == listOf("A simple lentil soup") }
        fragment.onBookmarkClicked("1", true) { result = it }
        idleUntil { result == true }
        // Re-adding appends, so the server order is 3 then 1.
        assertEquals(listOf(3L, 1L), serverBookmarks())

        var refreshed = 0
        ViewModelProvider(activity)[EventViewModel::class.java].refreshEvent.observeForever { refreshed++ }
        val before = refreshed
        // With the server down, the next toggle fails, and that failure has to fire a refresh
        // event.
        server.stop()
        fragment.onBookmarkClicked("2", true) {}
        idleUntil { refreshed > before }
    }

    @Test fun offlineToggleIsQueuedListedFromThePostsTableAndSentWhenShownOnline() {
        // offline_mode is set to 1 in the stored settings, which are read at launch.
        settings { it.at("theme", "app_settings", "general_settings").addProperty("offline_mode", 1) }
        val activity = loggedIn()
        val fragment = activity.bookmarks()
        // No active network, so the following toggle is taken as offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        fragment.onBookmarkClicked("1", false) {}
        idleUntil { fragment.titles() == listOf("A simple lentil soup") }
        // The removal is queued as post id to new state. The local list drops 1 at once, while the
        // server still has 1 and 3.
        assertEquals(mapOf(1L to false), ApiData.getInstance().getPendingBookmarks(ctx))
        assertEquals(listOf<Any>(3L), ApiData.getInstance().getBookmarkData(ctx))
        assertEquals(listOf(1L, 3L), serverBookmarks())
        fragment.onBookmarkClicked("2", true) {}
        fragment.onBookmarkClicked("4", true) {}
        // Offline additions join the local list at once; the ids are sorted because their stored
        // order is not checked.
        assertEquals(listOf(2L, 3L, 4L), ApiData.getInstance().getBookmarkData(ctx).sortedBy { it as Long })

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // Reconnecting Wi-Fi and firing onAvailable on each registered callback starts sending the
        // queue.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        idleUntil { ApiData.getInstance().getPendingBookmarks(ctx).isEmpty() }
        // The queue is sent in full: on the server, 1 is removed and 2 and 4 are added around 3.
        assertEquals(listOf(2L, 3L, 4L), serverBookmarks().sorted())
    }

    @Test fun tappingAPostOpensItsDetailOrItsLinkInAWebView() {
        var activity = loggedIn()
        val post = activity.bookmarks().binding.postView.posts[1]
        activity.bookmarks().onItemClickedPageDetail(post)
        idleUntil { activity.top() is PostDetailFragment }
        // The detail screen shows the title and then the body text, once surrounding whitespace is
        // trimmed.
        assertEquals(listOf("A simple lentil soup", "Onion, carrot, red lentils and a spoon of cumin: dinner in thirty minutes."),
            texts(activity.top().requireView()).map { it.trim() })

        // Turns on the web-view setting for posts and a top banner ad in the blog list, then
        // relaunches so both are read.
        settings {
            it.at("theme", "app_settings", "post_settings").addProperty("enable_web_view_interface_bool", 1)
            it.at("theme", "app_monetization", "android").apply {
                addProperty("blog_lists_page_toggle", 1)
                add("blog_lists_page_ads", JsonParser.parseString("""[{"ad_unit_id": "unit-1", "ad_position": "top"}]"""))
            }
        }
        activity = start()
        // Waits for both titles and a loaded AdView at the top, so the ad path runs too.
        idleUntil { activity.bookmarks().titles().size == 2 && activity.bookmarks().binding.postView.getTopAdView().getChildAt(0) is AdView }
        activity.bookmarks().onItemClickedPageDetail(post)
        idleUntil { activity.top() is WebViewFragment }
        // The WebViewFragment's view is the WebView itself, loaded with the post's webLink.
        assertEquals(post.webLink, shadowOf(activity.top().requireView() as WebView).lastLoadedUrl)
    }
}
