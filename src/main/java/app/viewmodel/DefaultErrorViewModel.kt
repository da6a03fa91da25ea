/*
 * An AndroidViewModel, so it holds the Application along with its DefaultErrorRepository.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import repository.DefaultErrorRepository

class DefaultErrorViewModel(val repository: DefaultErrorRepository, application: Application) : AndroidViewModel(application)
