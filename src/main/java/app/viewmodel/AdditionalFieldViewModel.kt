/*
 * A view model that only exposes its AdditionalFieldRepository to callers.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import repository.AdditionalFieldRepository

class AdditionalFieldViewModel(val repository: AdditionalFieldRepository) : ViewModel()
