/*
 * Orders values by their own compareTo, ascending in mode 0 and reversed in any other mode;
 * reversed() swaps between the two shared instances instead of wrapping this one.
 */
package app.ordering

import java.util.Comparator

class NaturalOrderComparator(val mode: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int =
        when (mode) {
            0 -> (a as Comparable<Any?>).compareTo(b)
            else -> (b as Comparable<Any?>).compareTo(a)
        }
    override fun reversed(): Comparator<Any?> = if (mode == 0) DESCENDING else ASCENDING

    companion object {
        val ASCENDING = NaturalOrderComparator(0)
        val DESCENDING = NaturalOrderComparator(1)
    }
}
