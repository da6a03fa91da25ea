/*
 * Holds a SettingsRepository and nothing else; it keeps no state.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import repository.SettingsRepository

class SettingsViewModel(val repository: SettingsRepository) : ViewModel()
