/*
 * Yields lines from a BufferedReader one at a time by reading one line ahead. hasNext reads and
 * caches the next line, and next hands it out and clears the cache. After readLine returns null,
 * exhausted stops any further reads. remove is not supported.
 */
package sequences

import java.io.BufferedReader

/**
 * An iterator to read lines of text from an underlying [BufferedReader].
 *
 */
class LineIterator(val sequence: SourceSequence) : MutableIterator<String> {
    var pendingLine: String? = null
    var exhausted = false

    override fun hasNext(): Boolean {
        if (pendingLine == null && !exhausted) {
            // The sequence's source must be a BufferedReader, or this cast throws
            // ClassCastException.
            pendingLine = (sequence.source as BufferedReader).readLine()
            if (pendingLine == null)
                exhausted = true
        }
        return pendingLine != null
    }

    override fun next(): String {
        if (!hasNext())
            throw NoSuchElementException()
        val next = pendingLine
        pendingLine = null
        return next!!
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
