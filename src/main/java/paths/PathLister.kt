package paths

/** Collects the entries that a listing reports, by the name of the listing. */
class PathLister {
    val entries = HashMap<String, ArrayList<PathEntry>>()

    fun onPathResult(entry: PathEntry, listing: String) {
        // The first entry for a listing creates its list; arrival order is kept.
        entries.getOrPut(listing) { ArrayList() }.add(entry)
    }
}
