/*
 * Fetches by one string and stores the result in StatusViewModel's pageResult.
 */
package app.viewmodel

suspend fun StatusViewModel.loadString(param1: String) {
   pageResult.value =  repository.fetchString(param1)
}
