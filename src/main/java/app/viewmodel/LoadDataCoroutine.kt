/*
 * Loads categories for a key and publishes them to categoriesLiveData.
 */
package app.viewmodel

class LoadDataCoroutine(private val owner: CategoryViewModel,
    private val key: String
){
    suspend fun run() {
        owner.categoriesLiveData.value = owner.repository.loadCategories(key)
    }
}
