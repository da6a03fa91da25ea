/*
 * Holds a ProductListRepository and nothing else; it keeps no state.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import repository.ProductListRepository

class ProductListingViewModel(val repository: ProductListRepository) : ViewModel()
