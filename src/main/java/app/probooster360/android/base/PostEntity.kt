package app.probooster360.android.base

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A post kept on the device; is_bookmarked (1 or 0) came with database version 2. */
@Entity(tableName = "posts")
data class PostEntity(
    @PrimaryKey val id: Long,
    val title: String?,
    val content: String?,
    val excerpt: String?,
    val link: String?,
    val author: String?,
    @ColumnInfo(name = "is_bookmarked", defaultValue = "0") val isBookmarked: Int? = 0
)
