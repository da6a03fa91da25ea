/*
 * Unit tests of NaturalOrderComparator's shared ascending and descending instances, and of
 * SelectorComparator's two modes, picked by its int argument.
 */
package app.ordering

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ComparatorsTest {
    @Test fun naturalOrderSortsBothWaysAndReversesToTheSharedOpposite() {
        assertEquals(listOf(1, 2, 3), listOf(3, 1, 2).sortedWith(NaturalOrderComparator.ASCENDING))
        assertEquals(listOf("c", "b", "a"), listOf("b", "c", "a").sortedWith(NaturalOrderComparator.DESCENDING))
        assertSame(NaturalOrderComparator.DESCENDING, NaturalOrderComparator.ASCENDING.reversed())
        // reversed returns the shared instances, so a comparator built with 1 reverses to
        // ASCENDING.
        assertSame(NaturalOrderComparator.ASCENDING, NaturalOrderComparator(1).reversed())
    }

    @Test fun selectorModeComparesBySelectorsInOrderWithNullsFirst() {
        val byLength: (Any?) -> Any? = { (it as String?)?.length }
        val byText: (Any?) -> Any? = { it }
        val comparator = SelectorComparator(arrayOf(byLength, byText), 0)
        // Length first, then text: null has no length and sorts first, b has length 1, and ab
        // comes before bb by text.
        assertEquals(listOf(null, "b", "ab", "bb"), listOf("bb", "b", null, "ab").sortedWith(comparator))
        assertEquals(0, comparator.compare("x", "x"))
    }

    @Test fun otherModeUsesTheGivenCompareFunction() {
        val byLastChar: (Any?, Any?) -> Int = { a, b -> (a as String).last().compareTo((b as String).last()) }
        // Mode 1 uses the two-argument function, which orders by last character: a, b, c.
        assertEquals(listOf("za", "yb", "xc"), listOf("xc", "za", "yb").sortedWith(SelectorComparator(byLastChar, 1)))
    }
}
