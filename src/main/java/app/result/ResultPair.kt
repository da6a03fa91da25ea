package app.result

/** Whether a product lookup succeeded, and what it found. */
data class ResultPair(val success: Boolean, val value: Any?)
