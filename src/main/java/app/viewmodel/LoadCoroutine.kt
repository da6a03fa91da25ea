/*
 * Suspends on the repository fetch, then stores its result in pagingData.
 */
package app.viewmodel

suspend fun PagedViewModel.loadPagingData() {
   pagingData.value =  repository.fetchPagingData()
}
