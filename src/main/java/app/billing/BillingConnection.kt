package app.billing

import kotlinx.coroutines.CoroutineScope

/** The app's side of the billing service: product lookups report in its scope. */
class BillingConnection(val scope: CoroutineScope)
