/*
 * Names a callback that takes one Boolean and returns nothing.
 */
package actions

typealias BooleanAction = (Boolean) -> Unit
