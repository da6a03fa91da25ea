/*
 * Tests ResultCallback, which is built from a target and an integer kind and then invoked with one
 * value. The kind decides the action. Text kinds set text on a view or binding, and toggle kinds
 * pass a flag. Refresh kinds redraw fragments, and collection and map kinds return a string. Other
 * kinds release a semaphore, launch a loader, resume a continuation or record a path entry. The
 * last two tests cover ObserverAdapter, which forwards LiveData changes to a callback by kind and
 * compares equal by its delegate alone.
 */
package app.sync

import adapters.*
import android.view.*
import android.widget.*
import androidx.core.os.bundleOf
import app.bookmarks.*
import app.probooster360.android.R
import app.probooster360.android.databinding.*
import app.probooster360.android.network.Resource
import app.probooster360.android.ui.activities.MainActivity
import com.appmysite.baselibrary.payments.AMSPaymentsComposeValue
import com.appmysite.baselibrary.shipping.AMSShippingComposeValue
import coroutines.ContinuationHolder
import kotlinx.coroutines.*
import androidx.lifecycle.MutableLiveData
import database.ObserverAdapter
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import paths.*
import java.util.AbstractMap.SimpleEntry
import kotlin.coroutines.*

@RunWith(RobolectricTestRunner::class)
class ResultCallbackTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val i = LayoutInflater.from(ctx)
    // Builds and invokes a callback in one step and returns its result; the value defaults to null
    // for kinds that use none.
    private fun rc(t: Any?, k: Int, v: Any? = null) = ResultCallback(t, k)(v)

    @Test fun textKindsSetTheirTargetsText() {
        // Each kind is sent "s" plus its number, for example "s9" for kind 9, so a kind wired to
        // the wrong target shows up as the wrong text. The read lambda pulls back the property
        // that kind should set.
        fun <T> t(k: Int, target: T, read: T.() -> Any?) { rc(target, k, "s$k"); assertEquals("s$k", target.read().toString()) }
        t(9, TextItemHolder(TextView(ctx))) { textView.text }
        t(10, CategoryViewHolder(ItemCategoryBinding.inflate(i, null, false))) { binding.tvCategory.text }
        t(11, CategoryGridViewHolder(ItemCategoryBinding.inflate(i, null, false))) { binding.tvCategory.text }
        t(12, CounterOwner(LayoutPageCounterBinding.inflate(i, null, false))) { binding.tvPageName.text }
        t(14, GridPostViewHolder(ItemGridPostBinding.inflate(i, null, false))) { binding.tvGridPostDescription.text }
        t(15, RecentBlogViewHolder(ItemRecentBlogBinding.inflate(i, null, false))) { binding.tvRecentBlogTitle.text }
        // Kind 17 sets the field's hint, not its text.
        t(17, LayoutCustomFieldTextareaBinding.inflate(i, null, false)) { etValue.hint }
        t(18, CheckBox(ctx)) { text }
        t(23, AMSPaymentsComposeValue()) { text }
        t(29, AMSShippingComposeValue()) { text }
    }

    @Test fun toggleKindsPassTheFlagKind8True() {
        val got = mutableListOf<Boolean>()
        val f: (Boolean) -> Unit = { got += it }
        // Every kind is passed false, yet kind 8 delivers true while the others pass false
        // through.
        for (k in listOf(8, 24, 25, 27, 28)) rc(f, k, false)
        assertEquals(listOf(true, false, false, false, false), got)
    }

    @Test fun refreshKindsRedrawAndResultOnlyOnSuccess() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val r = ResultFragment().apply { arguments = bundleOf("message" to "a") }
        val d = PostDetailFragment().apply { arguments = bundleOf("postTitle" to "a") }
        a.supportFragmentManager.beginTransaction().add(R.id.home_container, r).add(R.id.home_container, d).commitNow()
        // The arguments change only after the views are drawn, so "b" can appear only if the
        // callback redraws from the arguments.
        r.requireArguments().putString("message", "b")
        d.requireArguments().putString("postTitle", "b")
        val shown = { (r.view as TextView).text.toString() }
        // A Failure leaves the old text "a"; only the Success below triggers the redraw.
        rc(r, 22, Resource.Failure(false, 500, null))
        assertEquals("a", shown())
        rc(r, 22, Resource.Success(1))
        assertEquals("b", shown())
        // Kind 19 redraws the detail fragment without needing a value.
        rc(d, 19)
        assertEquals("b", ((d.view as ViewGroup).getChildAt(0) as TextView).text.toString())
    }

    @Test fun collectionAndMapKindsNameTheirOwner() {
        val l = object : AbstractList<Any>() { override val size = 0; override fun get(index: Int) = 0 }
        // Passing the collection itself yields "(this Collection)", which avoids recursing into
        // itself; any other value is rendered with toString.
        assertEquals("(this Collection)", rc(l, 4, l))
        assertEquals("7", rc(l, 4, 7))
        val m = HashMap<Any, Any>()
        // A map entry whose key or value is the map itself renders that side as "(this Map)".
        assertEquals("(this Map)=1", rc(m, 5, SimpleEntry(m, 1)))
        assertEquals("k=(this Map)", rc(m, 5, SimpleEntry("k", m)))
    }

    @Test fun releaseLaunchResumeAndPathKinds() {
        val s = CountingSemaphore(0)
        // Kind 0 releases one permit, taking the count from 0 to 1.
        rc(s, 0)
        assertEquals(1, s.availablePermits)
        var seen: Any? = null
        // Dispatchers.Unconfined runs the launched block at once on this thread, so seen is set
        // before the assertion. The name "L" proves the block ran in the loader's scope.
        rc(ListLoader(CoroutineScope(Dispatchers.Unconfined + CoroutineName("L"))) { seen = currentCoroutineContext()[CoroutineName]?.name }, 13)
        assertEquals("L", seen)
        // Kind 16 resumes the held continuation with a Unit success and ignores the 5 it is given.
        rc(ContinuationHolder(Continuation(EmptyCoroutineContext) { seen = it }), 16, 5)
        assertEquals(Result.success(Unit), seen)
        val p = PathLister()
        // Kind 1 files the entry under the "listRecursively" key.
        rc(p, 1, PathEntry("/a"))
        assertEquals(listOf(PathEntry("/a")), p.entries["listRecursively"])
    }

    @Test fun observerAdapterForwardsByKind() {
        val s = CountingSemaphore(0)
        // Adapters of kinds 0, 9 and 15 all reach the wrapped release callback, so the three
        // changes give three permits.
        for (k in listOf(0, 9, 15)) ObserverAdapter(ResultCallback(s, 0), k).onChanged(null)
        assertEquals(3, s.availablePermits)
        val got = mutableListOf<Any?>()
        // For every other kind from 1 to 17, the changed value itself reaches the delegate, so the
        // collected values match the kinds in order.
        val kinds = (1..17) - listOf(9, 15)
        kinds.forEach { ObserverAdapter({ v: Any? -> got += v }, it).onChanged(it) }
        assertEquals(kinds, got)
    }

    @Test fun observerAdapterEqualsByDelegateSoRemoveObserverFindsIt() {
        val f: (Any?) -> Any? = { it }
        // The kind takes no part in equality or hashing, so adapters sharing one delegate are
        // equal.
        assertEquals(ObserverAdapter(f, 3), ObserverAdapter(f, 5))
        assertEquals(ObserverAdapter(f, 3).hashCode(), ObserverAdapter(f, 5).hashCode())
        assertNotEquals(ObserverAdapter(f, 3), ObserverAdapter({ v: Any? -> v }, 3))
        val d = MutableLiveData<Any?>()
        d.observeForever(ObserverAdapter(f, 3))
        // LiveData looks up observers by equality, so a fresh adapter of another kind removes the
        // registered one.
        d.removeObserver(ObserverAdapter(f, 4))
        assertFalse(d.hasObservers())
    }
}
