package app.storage

/**
 * Insertion-ordered key store behind BackedSet. Once built it is read-only and every mutator
 * throws UnsupportedOperationException.
 */
class BackingMap {
    private val keys = ArrayList<Any?>()
    var isReadOnly = false
        private set

    val keyCount: Int get() = keys.size

    fun isEmpty(): Boolean = keys.isEmpty()

    fun containsKey(key: Any?): Boolean = keys.contains(key)

    fun findKey(key: Any?): Int = keys.indexOf(key)

    fun keyAt(index: Int): Any? = keys[index]

    /**
     * Returns the index of the new key, or -(index + 1) of the key already present.
     */
    fun addKey(key: Any?): Int {
        checkIsMutable()
        // Linear search, so adding n keys costs O(n²) comparisons.
        val i = keys.indexOf(key)
        // With keys [a, b], adding b returns -2 and adding c returns 2.
        if (i >= 0) return -(i + 1)
        keys.add(key)
        return keys.size - 1
    }

    fun removeKeyAt(index: Int) {
        checkIsMutable()
        keys.removeAt(index)
    }

    fun clear() {
        checkIsMutable()
        keys.clear()
    }

    fun checkIsMutable() {
        if (isReadOnly) throw UnsupportedOperationException()
    }

    fun build(): BackingMap {
        // Marks this map read-only and returns it, not a copy; later mutators throw.
        isReadOnly = true
        return this
    }

    companion object {
        /**
         * A shared empty instance that is already read-only, so any add or clear on it throws.
         */
        val EMPTY: BackingMap = BackingMap().build()
    }
}
