/*
 * Checks that SourceSequence iterates the source chosen by its kind number: lines of a reader for
 * 0, an array for 1, a list for 2, an iterator for 4, and a lone sequence block. Also checks that
 * the line iterator reads ahead only once.
 */
package sequences

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.BufferedReader
import java.io.StringReader

class SourceSequenceTest {
    @Test fun eachKindIteratesItsSource() {
        assertEquals(listOf("one", "two"), SourceSequence(BufferedReader(StringReader("one\ntwo\n")), 0).toList())
        assertEquals(listOf(1, 2), SourceSequence(arrayOf<Any?>(1, 2), 1).toList())
        assertEquals(listOf("a", "b"), SourceSequence(listOf("a", "b"), 2).toList())
        val block: suspend SequenceScope<Any?>.() -> Unit = { yield(1); yieldAll(listOf(2, 3)) }
        // Given a bare Function2, the one-argument constructor runs the block as a sequence
        // builder, and its yields come out in order.
        assertEquals(listOf(1, 2, 3), SourceSequence(block as Function2<*, *, *>).toList())
        assertEquals(listOf("x"), SourceSequence(listOf("x").iterator(), 4).toList())
    }

    @Test fun lineIteratorReadsAheadOnceAndRejectsRemove() {
        val lines = SourceSequence(BufferedReader(StringReader("only")), 0).iterator() as LineIterator
        // A second hasNext must not consume another line. The line read ahead is kept until next
        // returns it.
        assertEquals(true, lines.hasNext())
        assertEquals(true, lines.hasNext())
        assertEquals("only", lines.next())
        assertEquals(false, lines.hasNext())
        try { lines.next(); throw AssertionError() } catch (expected: NoSuchElementException) {}
        try { lines.remove(); throw AssertionError() } catch (expected: UnsupportedOperationException) {}
    }
}
