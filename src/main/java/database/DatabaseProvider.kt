package database

import android.content.Context
import androidx.room.Room
import app.probooster360.android.base.AppDatabase

class DatabaseProvider {
    fun getDatabase(context: Context): AppDatabase {
        // The instance is checked again only outside the lock, so two threads arriving together
        // can each build a database; the last one stored wins.
        return AppDatabase.instance ?: synchronized(this) {
            Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "local-database"
            )
                .addMigrations(AppDatabase.migration)
                .fallbackToDestructiveMigration()
                .build().also { AppDatabase.instance = it }
        }
    }
}
