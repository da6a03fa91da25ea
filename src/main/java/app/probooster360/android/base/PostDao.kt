/*
 * Room access to the posts table: insert-or-replace, a lookup by id that finds only bookmarked
 * posts, and a bulk bookmark update.
 */
package app.probooster360.android.base

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PostDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(post: PostEntity)

    /**
     * Returns null when the post is missing or not bookmarked.
     */
    @Query("SELECT * FROM posts WHERE id = :id AND is_bookmarked = 1")
    suspend fun getBookmarked(id: Long): PostEntity?

    @Query("UPDATE posts SET is_bookmarked = :bookmarked WHERE id IN (:ids)")
    suspend fun setBookmarked(ids: List<Long>, bookmarked: Int)
}
