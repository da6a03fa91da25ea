/*
 * Compares by mode: mode 0 tries each selector function in turn and returns the first nonzero
 * result, or 0 if all tie, while any other mode calls one two-argument comparison function
 * directly.
 */
package app.ordering

import java.util.Comparator

class SelectorComparator(
    val target: Any?,
    val mode: Int,
) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int =
        when (mode) {
            0 -> {
                for (fn in target as Array<Function1<Any?, Any?>>) { val c = compareValues(fn(a) as Comparable<Any>?, fn(b) as Comparable<Any>?); if (c != 0) return c }
                0
            }
            else -> (target as Function2<Any?, Any?, Int>)(a, b)
        }
}
