/*
 * Room database of stored posts at version 2. getDatabase hands the work to DatabaseProvider, and
 * migration covers the step from version 1 to 2.
 */
package app.probooster360.android.base

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import database.BookmarkMigration
import database.DatabaseProvider

@Database(entities = [PostEntity::class], version = 2, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun postDao(): PostDao

    companion object {
        /**
         * Writes to instance are seen by all threads at once.
         */
        @Volatile
        var instance: AppDatabase? = null

        val migration = BookmarkMigration(1, 2)

        fun getDatabase(context: Context): AppDatabase = DatabaseProvider().getDatabase(context)
    }
}
