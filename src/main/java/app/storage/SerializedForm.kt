/*
 * Stands in for a set during Java serialization. The stream holds a one-byte tag, an element count
 * and then each element, and reading rebuilds the elements through a BackingMap into a BackedSet.
 */
package app.storage

import java.io.Externalizable
import java.io.InvalidObjectException
import java.io.ObjectInput
import java.io.ObjectOutput

/**
 * Serialization proxy of a read-only BackedSet (tag 1): writes the elements and reads them back
 * into a read-only set.
 */
class SerializedForm(private var collection: Collection<Any?>, private val tag: Int) : Externalizable {

    /**
     * Externalizable needs a public no-argument constructor; readExternal replaces this empty
     * placeholder.
     */
    constructor() : this(emptySet(), 1)

    override fun writeExternal(output: ObjectOutput) {
        output.writeByte(tag)
        output.writeInt(collection.size)
        for (element in collection) output.writeObject(element)
    }

    override fun readExternal(input: ObjectInput) {
        val tag = input.readByte().toInt()
        if (tag != 1) throw InvalidObjectException("Unsupported collection type tag: $tag")
        val size = input.readInt()
        if (size < 0) throw InvalidObjectException("Illegal size value: $size.")
        val map = BackingMap()
        repeat(size) { map.addKey(input.readObject()) }
        collection = BackedSet(map.build())
    }

    /**
     * Runs after readExternal, so deserialization yields the rebuilt set instead of this proxy.
     */
    private fun readResolve(): Any = collection
}
