package database

import android.content.Context
import androidx.room.Room
import app.probooster360.android.base.AppDatabase

class DatabaseProvider {
    fun getDatabase(context: Context): AppDatabase {
        // The instance is checked again inside a lock shared by every provider, so only one
        // database is built.
        return AppDatabase.instance ?: synchronized(AppDatabase) {
            AppDatabase.instance ?: Room.databaseBuilder(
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
