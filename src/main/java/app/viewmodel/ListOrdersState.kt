package app.viewmodel

/** The state of the orders list screen. */
class ListOrdersState
