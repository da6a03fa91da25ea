// Stand-in for the app's base UI library, written from the app's callers.
package com.appmysite.baselibrary.custompost

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

/**
 * The post list: top ad slot, optional Filter/Sort row, the posts (list or 2-column grid),
 * a time-out panel shown instead of the posts, and a bottom ad slot.
 */
class AMSPostListView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val items = ArrayList<AMSPostListValue>()

    /** The posts the view lists (read-only). */
    val posts: List<AMSPostListValue> = Collections.unmodifiableList(items)

    private var listener: AMSPostListListener? = null
    private var bookmarkMode = false
    private var grid = false
    private var ratioW = 1
    private var ratioH = 1
    private var imageShape = ""

    private val topAd = LinearLayout(context).apply { orientation = VERTICAL; visibility = View.GONE }
    private val bottomAd = LinearLayout(context).apply { orientation = VERTICAL; visibility = View.GONE }
    private val controls = LinearLayout(context).apply { visibility = View.GONE }
    private val filterButton = Button(context).apply { text = "Filter"; setOnClickListener { listener?.onFilterClicked() } }
    private val sortButton = Button(context).apply { text = "Sort"; setOnClickListener { listener?.onSortingClicked() } }
    private val recycler = RecyclerView(context)
    private val timeOutPanel = LinearLayout(context).apply { orientation = VERTICAL; visibility = View.GONE }
    private val timeOutMessage = TextView(context)
    private val timeOutButton = Button(context)
    private var adapter = PostAdapter()

    init {
        orientation = VERTICAL
        controls.addView(filterButton)
        controls.addView(sortButton)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
        timeOutPanel.addView(timeOutMessage)
        timeOutPanel.addView(timeOutButton)
        val wrap = LayoutParams.WRAP_CONTENT
        addView(topAd, LayoutParams(LayoutParams.MATCH_PARENT, wrap))
        addView(controls, LayoutParams(LayoutParams.MATCH_PARENT, wrap))
        addView(recycler, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(timeOutPanel, LayoutParams(LayoutParams.MATCH_PARENT, wrap))
        addView(bottomAd, LayoutParams(LayoutParams.MATCH_PARENT, wrap))
    }

    fun getTopAdView(): LinearLayout = topAd

    fun getBottomAdView(): LinearLayout = bottomAd

    /** Bookmark mode: each row gets a bookmark toggle. */
    fun isBookmarkFragment() {
        bookmarkMode = true
        adapter.notifyDataSetChanged()
    }

    fun setListener(listener: AMSPostListListener) {
        this.listener = listener
    }

    /** "W:H"; sizes each row's image box. Unparseable values leave the ratio as it was. */
    fun setImageRatio(ratio: String) {
        val parts = ratio.split(":").mapNotNull { it.trim().toIntOrNull() }
        if (parts.size == 2 && parts[0] > 0 && parts[1] > 0) {
            ratioW = parts[0]
            ratioH = parts[1]
        }
    }

    /** Kept only: the image box is a plain rectangle whatever the shape. */
    fun setImageShape(shape: String) {
        imageShape = shape
    }

    fun createPostList(isGrid: Boolean, showFilter: Boolean, showSorting: Boolean) {
        grid = isGrid
        filterButton.visibility = if (showFilter) View.VISIBLE else View.GONE
        sortButton.visibility = if (showSorting) View.VISIBLE else View.GONE
        controls.visibility = if (showFilter || showSorting) View.VISIBLE else View.GONE
        recycler.layoutManager = if (isGrid) GridLayoutManager(context, 2) else LinearLayoutManager(context)
        adapter = PostAdapter()
        recycler.adapter = adapter
    }

    fun setPostList(posts: List<AMSPostListValue>) {
        items.clear()
        items.addAll(posts)
        adapter.notifyDataSetChanged()
    }

    /** Re-renders the posts; shows the list when there are any; [refresh] scrolls back to the top. */
    fun updateData(refresh: Boolean) {
        adapter.notifyDataSetChanged()
        if (items.isNotEmpty()) {
            timeOutPanel.visibility = View.GONE
            recycler.visibility = View.VISIBLE
        }
        if (refresh) recycler.scrollToPosition(0)
    }

    fun showTimeOut(loginRequired: Boolean = false) {
        recycler.visibility = View.GONE
        timeOutPanel.visibility = View.VISIBLE
        if (loginRequired) {
            timeOutMessage.text = "Please log in to see your bookmarks"
            timeOutButton.text = "Login"
            timeOutButton.setOnClickListener { listener?.onLoginClicked() }
        } else {
            timeOutMessage.text = "Could not load posts"
            timeOutButton.text = "Retry"
            timeOutButton.setOnClickListener { listener?.onRefreshButtonClick() }
        }
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    /** A grey box whose height follows the image ratio of its measured width. */
    private inner class ImageBox(context: Context) : View(context) {
        init { setBackgroundColor(Color.LTGRAY) }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            setMeasuredDimension(width, width * ratioH / ratioW)
        }
    }

    private inner class Row(context: Context) : LinearLayout(context) {
        val title = TextView(context).apply { textSize = 16f }
        val excerpt = TextView(context)
        val author = TextView(context)
        val bookmark = Button(context)

        init {
            // list rows: thumbnail beside the text; grid cells: image above the text
            orientation = if (grid) VERTICAL else HORIZONTAL
            setPadding(dp(8), dp(8), dp(8), dp(8))
            val texts = LinearLayout(context).apply { orientation = VERTICAL }
            listOf(title, excerpt, author, bookmark).forEach { texts.addView(it) }
            if (grid) {
                addView(ImageBox(context), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                addView(texts, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            } else {
                addView(ImageBox(context), LayoutParams(dp(80), LayoutParams.WRAP_CONTENT))
                addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dp(8) })
            }
        }
    }

    private inner class PostHolder(val row: Row) : RecyclerView.ViewHolder(row)

    private inner class PostAdapter : RecyclerView.Adapter<PostHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostHolder {
            val row = Row(parent.context)
            row.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            return PostHolder(row)
        }

        override fun onBindViewHolder(holder: PostHolder, position: Int) {
            val value = items[position]
            val row = holder.row
            row.title.text = value.itemTitle ?: ""
            row.excerpt.text = value.itemExcerpt
            row.excerpt.visibility = if (value.itemExcerpt != null) View.VISIBLE else View.GONE
            row.author.text = value.itemAuthor
            row.author.visibility = if (value.itemAuthor != null) View.VISIBLE else View.GONE
            row.setOnClickListener { listener?.onItemClickedPageDetail(value) }
            row.bookmark.visibility = if (bookmarkMode) View.VISIBLE else View.GONE
            row.bookmark.text = if (value.isBookmarked) "Remove bookmark" else "Bookmark"
            row.bookmark.setOnClickListener {
                listener?.onBookmarkClicked(value.itemId.toString(), !value.isBookmarked) { result ->
                    value.isBookmarked = result as Boolean
                    val index = items.indexOfFirst { it === value }
                    if (index >= 0) notifyItemChanged(index)
                }
            }
        }
    }
}
