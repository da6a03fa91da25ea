/*
 * Holds a ReviewsRepository and nothing else; it keeps no state.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import repository.ReviewsRepository

class ReviewsViewModel(val repository: ReviewsRepository) : ViewModel()
