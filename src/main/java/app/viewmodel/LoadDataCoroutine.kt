package app.viewmodel

class LoadDataCoroutine(private val owner: OrderViewModel2,
    private val key: String
){
    suspend fun run() {
        val result = owner.repository.loadOrders(key)
        // Must run on the main thread because value is set directly.
        owner.ordersLiveData.value = result
    }
}
