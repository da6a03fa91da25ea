package t

/** One-argument functions that ObserverAdapter forwards values to. */
typealias ObserverFunctionC = (Any?) -> Any?
typealias ObserverFunctionD = (Any?) -> Any?
