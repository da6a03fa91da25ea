package app.bookmarks

/** One-argument functions that ObserverAdapter forwards values to. */
typealias ObserverFunctionE = (Any?) -> Any?
typealias ObserverFunctionF = (Any?) -> Any?
typealias ObserverFunctionG = (Any?) -> Any?
typealias ObserverFunctionH = (Any?) -> Any?
typealias ObserverFunctionI = (Any?) -> Any?
typealias ObserverFunctionJ = (Any?) -> Any?
typealias ObserverFunctionK = (Any?) -> Any?
typealias ObserverFunctionL = (Any?) -> Any?
typealias ObserverFunctionM = (Any?) -> Any?
typealias ObserverFunctionN = (Any?) -> Any?
typealias ObserverFunctionO = (Any?) -> Any?
typealias ObserverFunctionP = (Any?) -> Any?
typealias ObserverFunctionQ = (Any?) -> Any?
