/*
 * Shows "Transaction" and passes back presses to BackPressHandler type 15.
 */
package fragments

import database.TitledFragment

class TransactionFragment : TitledFragment("Transaction", 15)
