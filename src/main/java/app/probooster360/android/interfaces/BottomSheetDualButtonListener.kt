/*
 * Callbacks for a two-button sheet, one method per button.
 */
package app.probooster360.android.interfaces

interface BottomSheetDualButtonListener {
    fun onPositiveButtonClick()
    fun onNegativeButtonClick()
}
