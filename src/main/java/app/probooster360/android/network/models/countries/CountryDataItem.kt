/*
 * One country entry, holding only its code as a nullable string.
 */
package app.probooster360.android.network.models.countries

data class CountryDataItem(val code: String? = null)
