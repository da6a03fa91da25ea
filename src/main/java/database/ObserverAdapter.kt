package database

import androidx.lifecycle.Observer
import app.sync.ResultCallback
import kotlin.jvm.internal.FunctionAdapter
import t.ObserverFunctionC
import t.ObserverFunctionD
import app.bookmarks.ObserverFunctionE
import app.bookmarks.ObserverFunctionF
import app.bookmarks.ObserverFunctionG
import app.bookmarks.ObserverFunctionH
import app.bookmarks.ObserverFunctionI
import app.bookmarks.ObserverFunctionJ
import app.bookmarks.ObserverFunctionK
import app.bookmarks.ObserverFunctionL
import app.bookmarks.ObserverFunctionM
import app.bookmarks.ObserverFunctionN
import app.bookmarks.ObserverFunctionO
import app.bookmarks.ObserverFunctionP
import app.bookmarks.ObserverFunctionQ

// Observer that forwards each value to the function object selected by kind.
class ObserverAdapter(val delegate: kotlin.Function<*>, val kind: Int) : androidx.lifecycle.Observer<Any?>, FunctionAdapter {

    /**
     * The kind value picks the cast applied to delegate, so it must match the delegate's actual
     * type; a mismatch throws ClassCastException on the first emitted value. Kinds 0, 9 and 15 all
     * expect a ResultCallback, and any kind above 16 falls to ObserverFunctionQ.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (delegate as ResultCallback).invoke(value)
            1 -> (delegate as ObserverFunctionC).invoke(value)
            2 -> (delegate as ObserverFunctionD).invoke(value)
            3 -> (delegate as ObserverFunctionE).invoke(value)
            4 -> (delegate as ObserverFunctionF).invoke(value)
            5 -> (delegate as ObserverFunctionG).invoke(value)
            6 -> (delegate as ObserverFunctionH).invoke(value)
            7 -> (delegate as ObserverFunctionI).invoke(value)
            8 -> (delegate as ObserverFunctionJ).invoke(value)
            9 -> (delegate as ResultCallback).invoke(value)
            10 -> (delegate as ObserverFunctionK).invoke(value)
            11 -> (delegate as ObserverFunctionL).invoke(value)
            12 -> (delegate as ObserverFunctionM).invoke(value)
            13 -> (delegate as ObserverFunctionN).invoke(value)
            14 -> (delegate as ObserverFunctionO).invoke(value)
            15 -> (delegate as ResultCallback).invoke(value)
            16 -> (delegate as ObserverFunctionP).invoke(value)
            else -> (delegate as ObserverFunctionQ).invoke(value)
        }
    }

    /**
     * Equality ignores kind and compares only the wrapped delegate, so two adapters over the same
     * function count as equal even when their kinds differ. LiveData's removeObserver depends on
     * this to find a wrapper built earlier.
     */
    override fun equals(other: Any?): Boolean {
        // Another adapter over the same delegate matches, and so does any Observer that also
        // exposes a functionDelegate.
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
     * Every branch returns the delegate's hash, which keeps hashCode consistent with equals
     * regardless of kind.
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
     * The same kind-to-type mapping as onChanged; an incorrect kind throws here as well, even when
     * equals reads it.
     */
    override fun getFunctionDelegate(): kotlin.Function<*> =
        when (kind) {
            0 -> delegate as ResultCallback
            1 -> delegate as ObserverFunctionC
            2 -> delegate as ObserverFunctionD
            3 -> delegate as ObserverFunctionE
            4 -> delegate as ObserverFunctionF
            5 -> delegate as ObserverFunctionG
            6 -> delegate as ObserverFunctionH
            7 -> delegate as ObserverFunctionI
            8 -> delegate as ObserverFunctionJ
            9 -> delegate as ResultCallback
            10 -> delegate as ObserverFunctionK
            11 -> delegate as ObserverFunctionL
            12 -> delegate as ObserverFunctionM
            13 -> delegate as ObserverFunctionN
            14 -> delegate as ObserverFunctionO
            15 -> delegate as ResultCallback
            16 -> delegate as ObserverFunctionP
            else -> delegate as ObserverFunctionQ
        }
}
