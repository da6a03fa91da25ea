/*
 * A TitledFragment titled Messages that adds nothing of its own.
 */
package app.bookmarks

import database.TitledFragment

class MessageFragment : TitledFragment("Messages")
