package app.viewmodel

class FetchDataCoroutine(private val owner: OrderViewModel2,
    private val key: String
){
    suspend fun run() {
        val result = owner.repository.fetchData(key)
        // Direct value assignment requires a main-thread caller; a background dispatcher would
        // throw.
        owner.detailLiveData.value = result
    }
}
