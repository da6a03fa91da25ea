/*
 * Holds a WebviewRepository and nothing else; it keeps no state.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import repository.WebviewRepository

class WebviewViewModel(val repository: WebviewRepository) : ViewModel()
