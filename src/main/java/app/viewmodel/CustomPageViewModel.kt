package app.viewmodel

import androidx.lifecycle.ViewModel
import repository.CustomPageRepository

class CustomPageViewModel(val repository: CustomPageRepository) : ViewModel()
