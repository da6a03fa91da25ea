package adapters

import kotlinx.coroutines.CoroutineScope

/** Reloads a list in its own scope. */
class ListLoader(val scope: CoroutineScope, val reload: suspend () -> Unit)
