/*
 * A view model that only exposes its CustomSearchRepository to callers.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import repository.CustomSearchRepository

class CustomSearchViewModel(val repository: CustomSearchRepository) : ViewModel()
