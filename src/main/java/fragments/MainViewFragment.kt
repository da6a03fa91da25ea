/*
 * Shows the title "Home" and passes back presses to BackPressHandler type 11.
 */
package fragments

import database.TitledFragment

class MainViewFragment : TitledFragment("Home", 11)
