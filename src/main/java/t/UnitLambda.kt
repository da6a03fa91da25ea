/*
 * Single shared no-argument function that does nothing and returns Unit.
 */
package t

import kotlin.jvm.internal.Lambda

object UnitLambda : Lambda<Any?>(0), () -> Any? {
    override operator fun invoke(): Any? {
        return Unit
    }
}
