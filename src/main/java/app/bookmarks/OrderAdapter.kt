package app.bookmarks

/** The orders list adapter that OrdersViewModel holds. */
class OrderAdapter
