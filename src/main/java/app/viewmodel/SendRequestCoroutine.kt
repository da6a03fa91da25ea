package app.viewmodel

import java.util.HashMap

/**
 * Sends data (the user name and password) to the login URL in param and publishes the result in
 * statusResult. Sets LiveData.value, so this must resume on the main thread.
 */
suspend fun OrderViewModel.sendRequest(param: String, data: HashMap<String, String>) {
   // Replaces statusResult with the login result, success or failure alike.
   statusResult.value =  repository.login(param, data)
}
