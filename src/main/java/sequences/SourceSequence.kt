package sequences


/**
 * Represent a sequence for the iterator
 *
 */
class SourceSequence(val source: Any, val kind: Int) : Sequence<Any?> {
    /**
     * A block gets kind 3 so iterator builds it through the iterator builder.
     */
    constructor(function: Function2<*, *, *>) : this(function as suspend SequenceScope<Any?>.() -> Unit, 3)

    override fun iterator(): Iterator<Any?> =
        when (kind) {
            0 -> LineIterator(this)
            1 -> (source as Array<Any?>).iterator()
            2 -> (source as Iterable<Any?>).iterator()
            3 -> kotlin.sequences.iterator(source as suspend SequenceScope<Any?>.() -> Unit)
            else ->
                (source as Iterator<Any?>)
        }
}
