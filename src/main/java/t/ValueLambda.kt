/*
 * Lets several one-argument callbacks share one mutable string holder. The setter kinds overwrite
 * it with the latest string, and the matcher kinds compare a country's code with whatever the
 * holder contains at call time. A matcher therefore depends on the order of calls: it sees only
 * the value written most recently before it runs.
 */
package t

import app.probooster360.android.network.models.countries.CountryDataItem
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// Kinds 0-2 store a string in the shared holder; kinds 3 and 4 match a country against it.
class ValueLambda(@JvmField val holder: Ref.ObjectRef<String>, @JvmField val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val value = p1 as String
                holder.element = value
                return Unit
            }

            1 -> {
                val value = p1 as String
                holder.element = value
                return Unit
            }

            2 -> {
                val value = p1 as String
                holder.element = value
                return Unit
            }

            // Returns a Boolean rather than Unit. For example, with the holder set to "IN", a
            // country whose code is "IN" gives true and one with "US" gives false.
            3 -> {
                val country = p1 as CountryDataItem
                return country.code == holder.element
            }

            else -> {
                val country = p1 as CountryDataItem
                return country.code == holder.element
            }
        }
    }
}
