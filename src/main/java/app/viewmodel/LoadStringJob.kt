/*
 * Loads a string for a key and stores it in the view model's liveData.
 */
package app.viewmodel

class LoadStringJob(private val owner: StringViewModel,
    private val key: String
){
    suspend fun run() {
        owner.liveData.value = owner.repository.loadString(key)
    }
}
