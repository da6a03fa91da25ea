/*
 * Shows the title "Profile" and passes back presses to BackPressHandler type 12.
 */
package fragments

import database.TitledFragment

class ProfileFragment : TitledFragment("Profile", 12)
