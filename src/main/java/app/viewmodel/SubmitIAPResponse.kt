package app.viewmodel

/** Passed through from the server as it is: no field of it is read by the app. */
class SubmitIAPResponse : HashMap<String, Any?>()
