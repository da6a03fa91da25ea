/*
 * Same fetchPair call with the flag false; its result goes to listResult.
 */
package app.viewmodel

suspend fun PairViewModel.loadPairFalse(param1: String, param2: String) {
   listResult.value =  repository.fetchPair(param1, param2, false)
}
