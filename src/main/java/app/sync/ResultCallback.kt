/*
 * Wraps a target object and an integer kind into a one-argument function. invoke casts the target
 * (and usually the argument) to the type that kind expects and performs one action with it, for
 * example releasing a permit, showing a toast, setting text on a view, launching a refresh,
 * resuming a continuation or forwarding a boolean. Kinds 0 to 28 each have their own branch; every
 * other value, negative ones included, falls to the shipping-text branch. If the target or
 * argument does not match the chosen kind, invoke throws ClassCastException.
 */
package app.sync

import actions.BooleanAction
import adapters.CategoryGridViewHolder
import adapters.CategoryViewHolder
import adapters.CounterOwner
import adapters.GridPostViewHolder
import adapters.ListLoader
import adapters.RecentBlogViewHolder
import adapters.RefreshJob
import adapters.TextItemHolder
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import app.bookmarks.GalleryFragment
import app.bookmarks.MessageFragment
import app.bookmarks.PostDetailFragment
import app.bookmarks.ProductFilterFragment
import app.bookmarks.ResultFragment
import app.bookmarks.ToggleListener
import app.probooster360.android.base.BaseActivity
import app.probooster360.android.databinding.LayoutCustomFieldTextareaBinding
import app.probooster360.android.network.Resource
import com.appmysite.baselibrary.payments.AMSPaymentsComposeValue
import com.appmysite.baselibrary.shipping.AMSShippingComposeValue
import com.appmysite.baselibrary.utils.CommonUtils
import coroutines.ContinuationHolder
import database.BaseFragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import paths.PathEntry
import paths.PathLister

class ResultCallback(val target: Any?, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Kind 7 calls the wrapped function and ignores the argument, so ResultCallback(f)(x) returns
     * f().
     */
    constructor(function: Function0<*>) : this(function, 7)

    /**
     * Branches that end in Unit return it explicitly. The other branches return whatever their
     * call returns, such as the matched group for kind 6.
     */
    override fun invoke(p1:Any?):Any?=when(kind){
        0->{
            (target as CountingSemaphore).release()
            Unit
        }
        1->(target as PathLister).onPathResult(p1 as PathEntry,"listRecursively")
        2->Toast.makeText(target as BaseActivity, p1 as String, Toast.LENGTH_SHORT).show()
        // A null argument does nothing. True logs and calls onFragmentShown, and false calls
        // onFragmentHidden, but each only when the fragment is added and loaded.
        3->{(p1 as Boolean?)?.let{if(it&&(target as BaseFragment<*, *, *>).isAdded()&&target.isLoaded){
            CommonUtils.showLogsError("------- Network monitor")
            target.onFragmentShown()
        } else if ((target as BaseFragment<*, *, *>).isAdded() && target.isLoaded) target.onFragmentHidden()}
            Unit
        }

        // An element that is the collection itself prints as "(this Collection)" instead of
        // recursing into its own toString.
        4->if(p1===(target as AbstractCollection<*>))"(this Collection)" else p1.toString()
        // Prints the entry as key=value, so an entry 1 to "a" gives "1=a". A key or value that is
        // the map itself prints as "(this Map)".
        5->(p1 as Map.Entry<*,*>).let { e -> listOf(e.key, e.value).joinToString("=") { if (it === target) "(this Map)" else it.toString() } }
        // Any Number is truncated to an Int index. For example, 2.9 reads group 2.
        6->(target as MatchGroupCollection).get((p1 as Number).toInt())
        7->(target as Function0<*>)()
        8->{
            (target as BooleanAction)(true)
            Unit
        }
        9->(target as TextItemHolder).textView.setText(p1 as String)
        10->(target as CategoryViewHolder).binding.tvCategory.setText(p1 as String)
        11->(target as CategoryGridViewHolder).binding.tvCategory.setText(p1 as String)
        12->(target as CounterOwner).binding.tvPageName.setText(p1 as String)
        13->{
            (target as ListLoader).run{ scope.launch(block = RefreshJob(this, null)) }
            Unit
        }
        14->(target as GridPostViewHolder).binding.tvGridPostDescription.setText(p1 as String)
        15->(target as RecentBlogViewHolder).binding.tvRecentBlogTitle.setText(p1 as String)
        16->{
            (target as ContinuationHolder).resumeWith(Result.success(Unit))
            Unit
        }
        17->(target as LayoutCustomFieldTextareaBinding).etValue.setHint(p1 as String)
        18->(target as CheckBox).setText(p1 as String)
        19->{
            (target as PostDetailFragment).onRefreshButtonClick()
            Unit
        }
        20->{
            // Only false hides the image list and tabs. True leaves their
            // visibility unchanged.
            if (!(p1 as Boolean)){
                (target as GalleryFragment).run {
                    binding.rvAllProductImages.setVisibility(View.GONE)
                    binding.tabLayout.setVisibility(View.GONE)

                }

            }
            Unit
        }
        21->Toast.makeText((target as MessageFragment).requireContext(), p1 as String, Toast.LENGTH_SHORT).show()
        22->{
            // Loading, error or any other Resource state leaves the fragment untouched.
            if (p1 is Resource.Success<*>) {
                (target as ResultFragment).refresh()
            }
            Unit
        }
        23->{
            (target as AMSPaymentsComposeValue).setText(p1 as String)
            Unit
        }
        24->{
            (target as ToggleListener)(p1 as Boolean)
            Unit
        }
        25->{
            (target as ToggleListener)(p1 as Boolean)
            Unit
        }
        26->{
            // The cast is unchecked, so wrong element types only fail later, when
            // filterComposeView reads them.
            @Suppress("UNCHECKED_CAST")
            val list = p1 as List<Nothing>
            (target as ProductFilterFragment).run {
                // An empty ArrayList is always passed as the second argument.
                binding.filterComposeView.loadData(list, ArrayList())
            }
            Unit
        }
        27->{
            (target as ToggleListener)(p1 as Boolean)
            Unit
        }
        28->{
            (target as ToggleListener)(p1 as Boolean)
            Unit
        }
        else->{
            (target as AMSShippingComposeValue).setText(p1 as String)
            Unit
        }



    }

}
