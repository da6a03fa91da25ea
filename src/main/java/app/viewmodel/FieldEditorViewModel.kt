/*
 * Holds a FieldEditorRepository and nothing else; it keeps no state.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import repository.FieldEditorRepository

class FieldEditorViewModel(val repository: FieldEditorRepository) : ViewModel()
