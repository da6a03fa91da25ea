/*
 * Shows the title "Welcome" and passes back presses to BackPressHandler type 3.
 */
package fragments

import database.TitledFragment

class LandingFragment : TitledFragment("Welcome", 3)
