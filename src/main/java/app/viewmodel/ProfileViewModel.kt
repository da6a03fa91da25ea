/*
 * Holds a ProfileRepository and nothing else; it keeps no state.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import repository.ProfileRepository

class ProfileViewModel(val repository: ProfileRepository) : ViewModel()
