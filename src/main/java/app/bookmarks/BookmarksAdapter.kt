package app.bookmarks

/** The bookmarks list adapter that PagedViewModel holds. */
class BookmarksAdapter
