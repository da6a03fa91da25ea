/*
 * Shows the title "Settings" and passes back presses to BackPressHandler type 14.
 */
package fragments

import database.TitledFragment

class SettingsFragment : TitledFragment("Settings", 14)
