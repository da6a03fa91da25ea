/*
 * Passes all three strings to fetchThreeStrings and publishes into detailResult, not pageResult.
 */
package app.viewmodel

suspend fun OrderViewModel.loadThreeStrings(param1: String, param2: String, param3: String) {
   detailResult.value =  repository.fetchThreeStrings(param1, param2, param3)
}
