/*
 * Fetches data for a key and publishes it to the detail LiveData.
 */
package app.viewmodel

class FetchDataCoroutine(private val owner: CategoryViewModel,
    private val key: String
){
    suspend fun run() {
        owner.detailLiveData.value = owner.repository.fetchData(key)
    }
}
