/*
 * Checks UnitLambda and ValueLambda. Kinds 0 to 2 store their argument in the shared Ref holder
 * and return Unit. Kinds 3 and 4 compare a CountryDataItem's code with the holder, and an empty
 * holder matches a null code.
 */
package t

import app.probooster360.android.network.models.countries.CountryDataItem
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.jvm.internal.Ref

class LambdasTest {
    @Test fun unitLambdaReturnsUnit() {
        assertEquals(Unit, UnitLambda())
    }

    @Test fun storingKindsSetTheHolderAndMatchingKindsCompareCountryCodes() {
        val holder = Ref.ObjectRef<String>()
        assertEquals(true, ValueLambda(holder, 3)(CountryDataItem(null)))
        for (kind in 0..2) {
            assertEquals(Unit, ValueLambda(holder, kind)("IN$kind"))
            assertEquals("IN$kind", holder.element)
        }
        assertEquals(true, ValueLambda(holder, 3)(CountryDataItem("IN2")))
        assertEquals(false, ValueLambda(holder, 4)(CountryDataItem("US")))
        assertEquals(true, ValueLambda(holder, 4)(CountryDataItem("IN2")))
    }
}
