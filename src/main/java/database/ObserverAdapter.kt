/*
 * Wraps a function object so it can be registered as a LiveData observer, with an integer kind
 * that fixes which cast is applied before each call. Equality and hashing go through the wrapped
 * function alone, so two adapters around the same function count as one observer.
 * getFunctionDelegate exposes that function through FunctionAdapter so other adapters can compare
 * against it.
 */
package database

import androidx.lifecycle.Observer
import app.sync.ResultCallback
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards each value to the function object selected by kind.
class ObserverAdapter(val delegate: kotlin.Function<*>, val kind: Int) : androidx.lifecycle.Observer<Any?>, FunctionAdapter {

    /**
     * The kind value picks the cast applied to delegate, so it must match the delegate's actual
     * type; a mismatch throws ClassCastException on the first emitted value. Kinds 0, 9 and 15 all
     * expect a ResultCallback, and any kind above 16 falls to the plain one-argument function.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (delegate as ResultCallback).invoke(value)
            1 -> (delegate as (Any?) -> Any?).invoke(value)
            2 -> (delegate as (Any?) -> Any?).invoke(value)
            3 -> (delegate as (Any?) -> Any?).invoke(value)
            4 -> (delegate as (Any?) -> Any?).invoke(value)
            5 -> (delegate as (Any?) -> Any?).invoke(value)
            6 -> (delegate as (Any?) -> Any?).invoke(value)
            7 -> (delegate as (Any?) -> Any?).invoke(value)
            8 -> (delegate as (Any?) -> Any?).invoke(value)
            9 -> (delegate as ResultCallback).invoke(value)
            10 -> (delegate as (Any?) -> Any?).invoke(value)
            11 -> (delegate as (Any?) -> Any?).invoke(value)
            12 -> (delegate as (Any?) -> Any?).invoke(value)
            13 -> (delegate as (Any?) -> Any?).invoke(value)
            14 -> (delegate as (Any?) -> Any?).invoke(value)
            15 -> (delegate as ResultCallback).invoke(value)
            16 -> (delegate as (Any?) -> Any?).invoke(value)
            else -> (delegate as (Any?) -> Any?).invoke(value)
        }
    }

    /**
     * Every kind compares the same way, so equality depends only on the delegates; calling
     * other.functionDelegate runs the other adapter's cast, and a delegate that does not match its
     * kind throws there.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return when (kind) {
                0 -> delegate == other.functionDelegate
                1 -> delegate == other.functionDelegate
                2 -> delegate == other.functionDelegate
                3 -> delegate == other.functionDelegate
                4 -> delegate == other.functionDelegate
                5 -> delegate == other.functionDelegate
                6 -> delegate == other.functionDelegate
                7 -> delegate == other.functionDelegate
                8 -> delegate == other.functionDelegate
                9 -> delegate == other.functionDelegate
                10 -> delegate == other.functionDelegate
                11 -> delegate == other.functionDelegate
                12 -> delegate == other.functionDelegate
                13 -> delegate == other.functionDelegate
                14 -> delegate == other.functionDelegate
                15 -> delegate == other.functionDelegate
                16 -> delegate == other.functionDelegate
                else -> delegate == other.functionDelegate
            }
        }
        return false
    }

    /**
     * Matches equals by hashing only the delegate; LiveData treats an equal adapter as the same
     * observer, ignoring it for the same owner and throwing IllegalArgumentException for a
     * different one.
     */
    override fun hashCode(): Int = when (kind) {
        0 -> delegate.hashCode()
        1 -> delegate.hashCode()
        2 -> delegate.hashCode()
        3 -> delegate.hashCode()
        4 -> delegate.hashCode()
        5 -> delegate.hashCode()
        6 -> delegate.hashCode()
        7 -> delegate.hashCode()
        8 -> delegate.hashCode()
        9 -> delegate.hashCode()
        10 -> delegate.hashCode()
        11 -> delegate.hashCode()
        12 -> delegate.hashCode()
        13 -> delegate.hashCode()
        14 -> delegate.hashCode()
        15 -> delegate.hashCode()
        16 -> delegate.hashCode()
        else -> delegate.hashCode()
    }

    /**
     * Returns the same delegate object for every kind; the casts only check its type, throwing
     * ClassCastException when it does not match the kind.
     */
    override fun getFunctionDelegate(): kotlin.Function<*> =
        when (kind) {
            0 -> delegate as ResultCallback
            1 -> delegate as (Any?) -> Any?
            2 -> delegate as (Any?) -> Any?
            3 -> delegate as (Any?) -> Any?
            4 -> delegate as (Any?) -> Any?
            5 -> delegate as (Any?) -> Any?
            6 -> delegate as (Any?) -> Any?
            7 -> delegate as (Any?) -> Any?
            8 -> delegate as (Any?) -> Any?
            9 -> delegate as ResultCallback
            10 -> delegate as (Any?) -> Any?
            11 -> delegate as (Any?) -> Any?
            12 -> delegate as (Any?) -> Any?
            13 -> delegate as (Any?) -> Any?
            14 -> delegate as (Any?) -> Any?
            15 -> delegate as ResultCallback
            16 -> delegate as (Any?) -> Any?
            else -> delegate as (Any?) -> Any?
        }
}
