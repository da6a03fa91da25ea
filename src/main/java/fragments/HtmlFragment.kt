/*
 * Shows the title "Page" and passes back presses to BackPressHandler type 10.
 */
package fragments

import database.TitledFragment

class HtmlFragment : TitledFragment("Page", 10)
