/*
 * Holds a ProductCategoryRepository and nothing else; it keeps no state.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import repository.ProductCategoryRepository

class ProductCategoryViewModel(val repository: ProductCategoryRepository) : ViewModel()
