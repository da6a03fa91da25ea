/*
 * Checks the bookmark repository against an HTTP server started for each test instance and the app
 * database. One test writes an old version-1 posts table by hand and opens it through the database
 * provider, expecting the rows to survive and gain a zero bookmark flag. The other test logs in,
 * then adds, lists and removes bookmarks on the server. It then switches the network off and reads
 * bookmarks from the database. Teardown stops the server and closes and clears the shared database
 * instance.
 */
package app.repository

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.probooster360.android.base.AppDatabase
import app.probooster360.android.network.ApiInterface
import app.probooster360.android.network.NetworkManager
import app.probooster360.android.network.RemoteDataSource
import app.probooster360.android.network.Resource
import database.DatabaseProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class BookmarkRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = StandInServer().start()
    /**
     * The base URL property is set inside also, so it is already in place when buildApi runs on
     * the same object.
     */
    private val api = RemoteDataSource().also { System.setProperty(RemoteDataSource.BASE_URL_PROPERTY, server.baseUrl) }
        .buildApi(ApiInterface::class.java)

    @After fun stop() {
        server.stop()
        // Closing and then nulling the shared instance keeps a closed database from being handed
        // to the next test.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    /**
     * Reads the raw is_bookmarked column for one post. It returns null when no row has that id,
     * otherwise the stored integer, such as 0 after migration.
     */
    private fun isBookmarked(db: AppDatabase, id: Long): Int? =
        db.openHelper.readableDatabase.query("SELECT is_bookmarked FROM posts WHERE id = ?", arrayOf<Any>(id))
            .use { if (it.moveToFirst()) it.getInt(0) else null }

    @Test fun migrationKeepsThePostsAndMarksThemNotBookmarked() {
        // The file takes the database path and name that the provider opens, so the provider finds
        // an existing file instead of creating a new one.
        context.getDatabasePath("local-database").apply { parentFile!!.mkdirs() }.let { file ->
            SQLiteDatabase.openOrCreateDatabase(file, null).use {
                // This old schema has no is_bookmarked column, so the later query can only succeed
                // if the migration adds it.
                it.execSQL("CREATE TABLE posts (id INTEGER NOT NULL, title TEXT, content TEXT, excerpt TEXT, link TEXT, author TEXT, PRIMARY KEY(id))")
                it.execSQL("INSERT INTO posts (id, title) VALUES (7, 'kept')")
                // Version 1 makes the provider treat the file as the old schema and migrate it on
                // open.
                it.version = 1
            }
        }
        val db = DatabaseProvider().getDatabase(context)
        // Post 7 existed before the column did, so reading 0 shows that migrated rows start
        // unbookmarked.
        assertEquals(0, isBookmarked(db, 7))
        db.openHelper.readableDatabase.query("SELECT title FROM posts").use { it.moveToFirst(); assertEquals("kept", it.getString(0)) }
    }

    @Test fun addsRemovesAndListsBookmarksOnTheServerAndKeepsThemForOffline() = runBlocking {
        val db = AppDatabase.getDatabase(context)
        val repository = BookmarkRepository(api, db, NetworkManager(context))
        val token = "Bearer " + api.login("api/login", hashMapOf("username" to "demo", "password" to "demo123")).access_token
        // The server already holds posts 1 and 3, so adding 2 answers with all three ids as
        // strings in server order: 1, 3, 2.
        assertEquals(Resource.Success(listOf("1", "3", "2")), repository.addBookmarks("api/bookmarks/add", token, hashMapOf("post_ids" to listOf(2L))))
        val listed = repository.loadBookmarks("api/bookmarks", token, emptyMap(), 1) as Resource.Success
        assertEquals(listOf(1L, 3L, 2L), listed.value.map { it.id })
        assertEquals(Resource.Success(listOf("3", "2")), repository.removeBookmarks("api/bookmarks/remove", token, hashMapOf("post_ids" to listOf(1L))))
        // After post 1 is removed, the server no longer returns it, and the local row is reset to
        // 0.
        assertEquals(Resource.Success(null), repository.loadBookmark("api/bookmarks", token, 1))
        assertEquals(0, isBookmarked(db, 1))
        // A bad token comes back as a Failure carrying the HTTP status 401 rather than as a thrown
        // exception.
        assertEquals(401, (repository.addBookmarks("api/bookmarks/add", "Bearer wrong", hashMapOf("post_ids" to listOf(2L))) as Resource.Failure).errorCode)

        // Clearing the active network makes the network manager report offline, so the loads below
        // are answered from the database.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals("A simple lentil soup", (repository.loadBookmark("api/bookmarks", token, 3) as Resource.Success).value!!.title)
        // The assertions below show that ids in the first list become bookmarked locally and ids
        // in the second list are unmarked.
        repository.saveItems(arrayListOf(1L), arrayListOf(3L))
        // The URL and token are empty because the offline path reads only the database.
        assertEquals(1L, (repository.loadBookmark("", "", 1) as Resource.Success).value!!.id)
        assertNull((repository.loadBookmark("", "", 3) as Resource.Success).value)
    }
}
