package app.storage

/**
 * Iterator over a BackingMap; kind 1 walks the keys in insertion order.
 */
class BackingIterator(val map: BackingMap, val kind: Int) : MutableIterator<Any?> {
    private var index = 0
    private var last = -1

    /**
     * keyCount is read on every call, so removals made through the map change what comes next.
     */
    override fun hasNext(): Boolean = index < map.keyCount

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        last = index++
        return map.keyAt(last)
    }

    override fun remove() {
        check(last >= 0) { "Call next() before remove()" }
        map.removeKeyAt(last)
        // Removal shifts later keys down by one, so the next key is now at last.
        index = last
        last = -1
    }
}
