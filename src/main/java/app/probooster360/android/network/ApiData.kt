package app.probooster360.android.network

import android.content.Context
import androidx.fragment.app.Fragment
import app.probooster360.android.R
import app.probooster360.android.network.models.asyncDashboard.DashboardData
import app.probooster360.android.network.models.defaultData.DefaultData
import app.probooster360.android.network.models.login.LoginData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The app's stored data, kept as JSON in SharedPreferences: settings, login, bookmark ids and the
 * bookmark toggles made offline that still wait to be sent.
 */
class ApiData private constructor() {
    private val gson = Gson()
    private var defaultData: DefaultData? = null
    /**
     * Starts at 1 and lives only in memory, so it resets with the process.
     */
    private var showPublishDateListing = 1
    private var lastUsedFragment: Fragment? = null

    /**
     * One private file holds every key below; apply() updates memory at once and writes to disk
     * later.
     */
    private fun prefs(context: Context) = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** The stored settings, or the ones shipped with the app when nothing newer is stored. */
    fun getDefaultData(context: Context): DefaultData {
        // Stored settings win; the raw default_data resource is read only when the key is absent.
        val json = prefs(context).getString(DEFAULT_DATA, null)
            ?: context.resources.openRawResource(R.raw.default_data).bufferedReader().use { it.readText() }
        // Every read also caches the result for the getDefaultData() that takes no context.
        return gson.fromJson(json, DefaultData::class.java).also { defaultData = it }
    }

    /** The settings read last, if any were. */
    fun getDefaultData(): DefaultData? = defaultData

    fun getLoginData(context: Context): LoginData? =
        prefs(context).getString(LOGIN_DATA, null)?.let { gson.fromJson(it, LoginData::class.java) }

    fun setLoginData(context: Context, loginData: LoginData?) {
        // A null loginData stores null, which SharedPreferences treats as removing the key, so
        // getLoginData then returns null.
        prefs(context).edit().putString(LOGIN_DATA, loginData?.let { gson.toJson(it) }).apply()
    }

    fun getBookmarkData(context: Context): ArrayList<Any> = getIds(context, BOOKMARKS)

    fun setBookmarkData(context: Context, ids: List<Any>) = setIds(context, BOOKMARKS, ids)

    fun getBookmarkOfflineData(context: Context): ArrayList<Any> = getIds(context, BOOKMARKS_OFFLINE)

    fun setBookmarkOfflineData(context: Context, ids: List<Any>) = setIds(context, BOOKMARKS_OFFLINE, ids)

    /** Bookmark toggles made offline, by post id: true to add, false to remove. */
    fun getPendingBookmarks(context: Context): HashMap<Long, Boolean> =
        prefs(context).getString(BOOKMARKS_PENDING, null)
            ?.let { gson.fromJson<HashMap<Long, Boolean>>(it, object : TypeToken<HashMap<Long, Boolean>>() {}.type) }
            ?: HashMap()

    /**
     * Replaces the whole stored map; an empty map is stored as {}.
     */
    fun savePendingBookmarks(bookmarks: HashMap<Long, Boolean>, context: Context) {
        prefs(context).edit().putString(BOOKMARKS_PENDING, gson.toJson(bookmarks)).apply()
    }

    /** Set when bookmarks were changed from this device. */
    fun setLocalTrigger(context: Context, changed: Boolean) {
        prefs(context).edit().putBoolean(LOCAL_TRIGGER, changed).apply()
    }

    fun setShowPublishDateListing(show: Int) {
        showPublishDateListing = show
    }

    fun setDashboardData(context: Context, dashboardData: DashboardData) {
        prefs(context).edit().putString(DASHBOARD_DATA, gson.toJson(dashboardData)).apply()
    }

    fun setLastUsedFragment(fragment: Fragment) {
        lastUsedFragment = fragment
    }

    // Ids are stored as numbers and read back as Long.
    private fun getIds(context: Context, key: String): ArrayList<Any> =
        ArrayList(prefs(context).getString(key, null)?.let { gson.fromJson(it, Array<Long>::class.java).toList() } ?: emptyList())

    private fun setIds(context: Context, key: String, ids: List<Any>) {
        // Each id must print as a whole number: "12" and 12L both store as 12, anything else
        // throws NumberFormatException.
        prefs(context).edit().putString(key, gson.toJson(ids.map { it.toString().toLong() })).apply()
    }

    companion object {
        const val PREFERENCES = "app_data"
        const val DEFAULT_DATA = "default_data"
        const val LOGIN_DATA = "login_data"
        const val DASHBOARD_DATA = "dashboard_data"
        const val BOOKMARKS = "bookmarks"
        const val BOOKMARKS_OFFLINE = "bookmarks_offline"
        const val BOOKMARKS_PENDING = "bookmarks_pending"
        const val LOCAL_TRIGGER = "local_trigger"

        /**
         * Created eagerly with the companion; every caller shares its cached settings and last
         * fragment.
         */
        private val instance = ApiData()

        fun getInstance(): ApiData = instance
    }
}
