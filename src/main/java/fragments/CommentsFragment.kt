/*
 * Shows the title "Comments" and passes back presses to BackPressHandler type 7.
 */
package fragments

import database.TitledFragment

class CommentsFragment : TitledFragment("Comments", 7)
