/*
 * Shows "Forgot password" and passes back presses to BackPressHandler type 6.
 */
package fragments

import database.TitledFragment

class ForgotPasswordFragment : TitledFragment("Forgot password", 6)
