/*
 * Calls fetchPair with the flag true and publishes into pageResult.
 */
package app.viewmodel

suspend fun PairViewModel.loadPair(param1: String, param2: String) {
   pageResult.value =  repository.fetchPair(param1, param2, true)
}
