/*
 * Shows the title "Shop" and passes back presses to BackPressHandler type 13.
 */
package fragments

import database.TitledFragment

class ShopFragment : TitledFragment("Shop", 13)
