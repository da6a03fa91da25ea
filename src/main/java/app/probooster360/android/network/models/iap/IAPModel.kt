package app.probooster360.android.network.models.iap

/** Passed through to and from the server as it is: no field of it is read by the app. */
class IAPModel : HashMap<String, Any?>()
