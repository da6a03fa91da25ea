/*
 * Holds a ForgotPasswordRepository and nothing else; it keeps no state.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import repository.ForgotPasswordRepository

class ForgotPasswordViewModel(val repository: ForgotPasswordRepository) : ViewModel()
