/*
 * Fetches by one string and publishes into DiscountViewModel's pageResult.
 */
package app.viewmodel

suspend fun DiscountViewModel.loadOneString(param1: String) {
   pageResult.value =  repository.fetchOneString(param1)
}
