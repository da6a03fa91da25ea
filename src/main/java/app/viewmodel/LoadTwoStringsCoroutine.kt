package app.viewmodel

/**
 * Observers see the result and then null. A late observer sees only null.
 */
suspend fun OrderViewModel.loadTwoStrings(param1: String, param2: String) {
   pageResult.value =  repository.fetchTwoStrings(param1, param2)
    // Cleared right after the result has been delivered
    pageResult.value = null
}
