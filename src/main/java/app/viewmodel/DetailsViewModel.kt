/*
 * Holds a DetailsRepository and nothing else; it keeps no state.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import repository.DetailsRepository

class DetailsViewModel(val repository: DetailsRepository) : ViewModel()
