/*
 * Exercises BackedSet in three roles: as a mutable set that keeps insertion order and accepts
 * null, as a read-only set built from a BackingMap, and under Java serialization. roundTrip writes
 * a value to an in-memory object stream and reads it back, so a set that cannot be serialized
 * fails with an exception from writeObject.
 */
package app.storage

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.NotSerializableException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class BackedSetTest {
    private fun roundTrip(value: Any): Any {
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(value) } }
        return ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() }
    }

    @Test fun addsRemovesAndIteratesInInsertionOrder() {
        val set = BackedSet()
        assertTrue(set.add("b"))
        assertTrue(set.add("a"))
        assertFalse(set.add("b"))
        // addAll returns true because "c" is new, and null is kept as an ordinary element placed
        // last.
        assertTrue(set.addAll(listOf("c", null)))
        assertEquals(listOf("b", "a", "c", null), set.toList())
        assertTrue("a" in set)
        assertTrue(set.remove("a"))
        assertFalse(set.remove("a"))
        // The iterator starts at the oldest remaining element, so its remove takes out "b".
        val it = set.iterator()
        it.next()
        it.remove()
        assertEquals(listOf("c", null), set.toList())
        set.clear()
        assertTrue(set.isEmpty())
    }

    @Test fun readOnlySetRejectsEveryChange() {
        val set = BackedSet(BackingMap().apply { addKey("x") }.build())
        // Even addAll of an empty list must throw, so the read-only check comes before any look at
        // the input.
        val changes = listOf<() -> Unit>({ set.add("y") }, { set.remove("x") }, { set.addAll(emptyList()) },
            { set.clear() }, { set.iterator().apply { next() }.remove() })
        for (change in changes) {
            try { change(); throw AssertionError("changed a read-only set") } catch (expected: UnsupportedOperationException) {}
        }
        assertEquals(setOf("x"), set)
    }

    @Test fun onlyAReadOnlySetSerializesAndReadsBackEqual() {
        // A set filled through add cannot be serialized; only one made from a built BackingMap
        // can.
        try { roundTrip(BackedSet().apply { add("a") }); throw AssertionError("serialized a set being built") } catch (expected: NotSerializableException) {}
        val copy = roundTrip(BackedSet(BackingMap().apply { addKey("a"); addKey(2) }.build())) as BackedSet
        assertEquals(listOf("a", 2), copy.toList())
        assertTrue(copy.backing.isReadOnly)
        // The shared EMPTY set must also survive a round trip and compare equal.
        assertEquals(BackedSet.EMPTY, roundTrip(BackedSet.EMPTY))
    }
}
