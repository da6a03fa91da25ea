// Stand-in for the app's base UI library, written from the app's callers.
package com.appmysite.baselibrary.custompost

import java.io.Serializable

/** One post row of [AMSPostListView]. */
data class AMSPostListValue(
    val itemId: Long,
    val itemTitle: String?,
    val itemExcerpt: String? = null,
    val itemContent: String? = null,
    val itemAuthor: String? = null,
    val webLink: String? = null,
    var isBookmarked: Boolean = false,
) : Serializable
