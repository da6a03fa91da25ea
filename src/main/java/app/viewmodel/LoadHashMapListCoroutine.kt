/*
 * Forwards both strings and the map to fetchHashMapList, then publishes into pageResult.
 */
package app.viewmodel

import java.util.HashMap

suspend fun ListViewModel.loadHashMapList(param1: String, param2: String,   data: HashMap<String, String>) {
   pageResult.value =  repository.fetchHashMapList(param1, param2, data)
}
