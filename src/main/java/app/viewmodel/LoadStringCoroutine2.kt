package app.viewmodel

class LoadStringCoroutine2(private val owner: StringViewModel,
    private val key: String
){
    suspend fun run() {
        val result = owner.repository.loadString(key)
        // Setting value directly requires this to run on the main thread.
        owner.liveData.value = result
    }
}
