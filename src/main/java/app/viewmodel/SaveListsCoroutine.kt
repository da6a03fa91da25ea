/*
 * Hands ids and quantities to the product repository's saveLists; the return value is not used.
 */
package app.viewmodel

class SaveListsCoroutine(private val viewModel: ProductListViewModel,
    private val ids: ArrayList<String>,
    private val quantities: ArrayList<String>
){
    suspend fun run() {
        viewModel.repository.saveLists(ids, quantities)
    }
}
