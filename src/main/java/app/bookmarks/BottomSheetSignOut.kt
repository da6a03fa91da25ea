package app.bookmarks

/** Shown as the tag of a BottomSheetCommonFragment, it picks that sheet. */
class BottomSheetSignOut
