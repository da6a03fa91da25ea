package blocks

/**
 * The block a kind-3 SourceSequence yields its elements from.
 */
typealias SuspendBlock = suspend SequenceScope<Any?>.() -> Unit
