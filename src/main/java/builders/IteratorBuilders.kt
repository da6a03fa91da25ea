package builders

import blocks.SuspendBlock

object IteratorBuilders {
    fun buildIterator(block: SuspendBlock): Iterator<Any?> = iterator(block)
}
