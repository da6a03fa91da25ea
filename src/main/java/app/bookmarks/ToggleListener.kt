/*
 * Has the same function shape as BooleanAction, so either alias fits any (Boolean) -> Unit.
 */
package app.bookmarks

typealias ToggleListener = (Boolean) -> Unit
