package app.bookmarks

/** The filters chosen on the product filter screen. */
class FilterModel
