/*
 * Holds a HomeRepository and nothing else; it keeps no state.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import repository.HomeRepository

class HomeDataViewModel(val repository: HomeRepository) : ViewModel()
