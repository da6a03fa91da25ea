package paths

/** A path found while listing a directory. */
data class PathEntry(val path: String)
