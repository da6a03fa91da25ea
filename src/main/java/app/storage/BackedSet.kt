/*
 * Presents the keys of a BackingMap as a mutable set, sending size, lookup, iteration, adding,
 * removing and clearing to the map. Bulk operations reuse the inherited loops but first check that
 * the map is mutable. Serialization is allowed only once the map is read-only.
 */
package app.storage

import java.io.NotSerializableException
import java.io.Serializable

class BackedSet(val backing: BackingMap) : AbstractMutableSet<Any?>(), Serializable {

    constructor() : this(BackingMap())

    override val size: Int get() = backing.keyCount

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun contains(element: Any?): Boolean = backing.containsKey(element)

    override fun iterator(): MutableIterator<Any?> = BackingIterator(backing, 1)

    override fun add(element: Any?): Boolean {
        // Reports true only when addKey returns zero or more.
        return backing.addKey(element) >= 0
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        // Checks up front so a read-only map rejects the call even when elements is empty and the
        // inherited loop never reaches add; removeAll and retainAll do the same.
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    override fun remove(element: Any?): Boolean {
        backing.checkIsMutable()
        val i = backing.findKey(element)
        when {
            i >= 0 -> backing.removeKeyAt(i)
            else -> return false
        }
        return true
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun clear() {
        backing.clear()
    }

    /**
     * Serialization writes a SerializedForm in place of this set, and while the map is still
     * mutable this throws instead.
     */
    private fun writeReplace(): Any {
        if (!backing.isReadOnly) {
            throw NotSerializableException("The set cannot be serialized while it is being built.")
        }
        return SerializedForm(this, 1)
    }

    companion object {

        val EMPTY: BackedSet = BackedSet(BackingMap.EMPTY)
    }
}
