/*
 * Shows the user's bookmarked posts in a post list view and keeps them in step with bookmark
 * changes made here and elsewhere. onViewCreated reads settings, endpoint URLs and the token from
 * ApiData. It then calls loadBookmarks, which asks OrdersListViewModel for each bookmarked id and
 * redraws the list on every load-state change. Toggling a bookmark calls the add or remove
 * endpoint when online. When offline with offline mode on, the change is written to a pending map
 * and to local id lists instead, and onFragmentShown later sends that map in two batches.
 * Selections and refresh events in the activity-scoped EventViewModel, and LoginViewModel's login
 * result, trigger reloads.
 */
package app.bookmarks

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.probooster360.android.databinding.FragmentBookmarkBinding
import app.probooster360.android.interfaces.PostPagingListener
import app.probooster360.android.network.ApiData
import app.probooster360.android.network.ApiInterface
import app.probooster360.android.network.RemoteDataSource
import app.probooster360.android.network.models.defaultData.DefaultData
import app.probooster360.android.ui.activities.HomeActivity
import app.viewmodel.EventViewModel
import app.viewmodel.LoginViewModel
import app.viewmodel.OrdersListViewModel
import com.appmysite.baselibrary.custompost.AMSPostListListener
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.CommonUtils
import database.BaseFragment
import ads.AdManager
import repository.BookmarkRepository
import fragments.LoginFragment
import session.AppFlags
import common.MonetizationManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.Collections

@StabilityInferred(parameters = 0)
class BookmarkFragment : BaseFragment<OrdersListViewModel, FragmentBookmarkBinding, BookmarkRepository>(), AMSTitleBarListener, AMSPostListListener, PostPagingListener {


    /**
     * Starts as "list" but is replaced in onViewCreated by the stored "blogViewType" preference or
     * the theme's posts_view_style; only "grid" gives a grid layout.
     */
    private var viewStyle = "list"
    /**
     * order, search, categories and categoryTitle are fixed empty values, so loadBookmarks only
     * ever puts "embed" and possibly "sticky" into the query map.
     */
    private val order: String = ""
    /**
     * Reused across every loadBookmarks call, so repeated calls overwrite the same keys rather
     * than building a fresh map.
     */
    private val queryParams = HashMap<String, Any>()
    private val search: String? = ""
    private val title: String? = "Bookmarks"
    private lateinit var defaultData: DefaultData
    /**
     * Set from the "is_sticky" argument in onViewCreated; when true, loadBookmarks adds "sticky" =
     * true to the filters.
     */
    private var isSticky = false
    private val categories: String = ""
    private val categoryTitle: String = ""
    private lateinit var adTopView: LinearLayout
    private lateinit var adBottomView: LinearLayout
    /**
     * Scoped to the activity, so its selections and refresh events are shared with other fragments
     * of the same activity.
     */
    @get:JvmName("eventViewModel") private val stateViewModel by activityViewModels<EventViewModel>()
    private val loginViewModel by activityViewModels<LoginViewModel>()
    private var addBookmarkUrl: String = ""
    private var removeBookmarkUrl: String = ""
     /**
      * Passed to postView.updateData on every reload; it is set to true before reloads triggered
      * by refresh, events or onFragmentShown.
      */
     var refreshRequested = false
     /**
      * Nothing in this class sets it; when it is true, any hide or show in onHiddenChanged
      * navigates home instead of reloading.
      */
     var pendingRefresh = false
    /**
     * Holds the collector started by loadBookmarks so a later call can cancel it before starting
     * another.
     */
    private var loadStateJob: Job? = null

    override fun getPostResponse(){}

    override fun getAdapterType(postAdapter: Boolean){}

    override fun provideApplication(): Application {
        return requireActivity().application
    }

    /**
     * Builds the repository from the API created by remoteDataSource plus the database and
     * networkManager provided by BaseFragment.
     */
    override fun createRepository(): BookmarkRepository {
        return BookmarkRepository(
            remoteDataSource.buildApi(ApiInterface::class.java), database, networkManager
        )
    }
    override val viewModelClass = OrdersListViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): FragmentBookmarkBinding {
        return FragmentBookmarkBinding.inflate(inflater, viewGroup, false)
    }

    /**
     * Records the toggle in the shared selections, then either calls the add or remove endpoint
     * with a one-id "post_ids" list, or, when there is no connection and offline mode is on,
     * stores the change locally. isSuccess gets true after a successful add and false after a
     * successful remove. An API error asks the state model to refresh. id must parse as a Long for
     * both paths.
     */
    override fun onBookmarkClicked(
        id: String,
        addBookmark: Boolean,
        isSuccess: (isBookmark: Any) -> Unit,
    ) {

        stateViewModel.putSelection(id, addBookmark)
        // With no connection and offline mode off, nothing is sent or stored; only the selection
        // is recorded.
        if (CommonUtils.checkForInternet(requireContext())) {
            if (addBookmark) {
                val listPostId: ArrayList<Long> = ArrayList()
                listPostId.add(id.toLong())
                val passData: HashMap<String, Any?> = HashMap()
                passData["post_ids"] = listPostId
                viewModel.addBookmarks(
                    addBookmarkUrl,
                    viewModel.token,
                    passData,
                    success = { response: List<String> ->
                        ApiData.getInstance().setLocalTrigger(requireContext(), true)
                        isSuccess(true)
                    },
                    error = {
                        getStateViewModel().refresh()
                    },
                )
            } else {
                val listPostId: ArrayList<Long> = ArrayList()
                listPostId.add(id.toLong())
                val passData: HashMap<String, Any?> = HashMap()
                passData["post_ids"] = listPostId
                // Removal goes through removeBookmarks with removeBookmarkUrl, while adding uses
                // addBookmarks; both send the same single-element "post_ids" list.
                viewModel.removeBookmarks(
                    removeBookmarkUrl,
                    viewModel.token,
                    passData,
                    success = { response: List<String> ->
                        ApiData.getInstance().setLocalTrigger(requireContext(), true)
                        isSuccess(false)
                    },
                    error = {
                        getStateViewModel().refresh()
                    },
                )
            }

        } else {


            if (AMSColorUtils.isOfflineModeEnabled()) {
                val offlineBookmarks =
                    ApiData.getInstance().getPendingBookmarks(requireContext()).toMutableMap()
                // The map is keyed by post id, so the latest toggle wins: adding then removing
                // post 42 leaves 42 → false.
                offlineBookmarks[id.toLong()] = addBookmark
                ApiData.getInstance().savePendingBookmarks(
                    HashMap(offlineBookmarks), requireContext())

                // Splits the whole pending map, not only this id, so saveOfflineItems always
                // receives the complete set of pending adds and removes.
                val add = ArrayList<Long>()
                val remove = ArrayList<Long>()
                offlineBookmarks.forEach {
                    if (it.value) add.add(it.key.toLong()) else remove.add(it.key.toLong())
                }

                viewModel.saveOfflineItems(add, remove)

                // Two stored lists are kept in step: the full bookmark id list and the list of ids
                // bookmarked while offline.
                val bookmarks = ApiData.getInstance().getBookmarkData(requireContext())
                val offline = ApiData.getInstance().getBookmarkOfflineData(requireContext())

                // Adds are applied before removes, so an id in both lists ends up removed; that
                // cannot happen here because each map key has one value. An id already stored is
                // not added again.
                bookmarks.addAll(add.filterNot(bookmarks::contains))
                offline.addAll(add.filterNot(offline::contains))

                // removeAll drops every occurrence of each removed id from both lists.
                bookmarks.removeAll(remove)
                offline.removeAll(remove)

                ApiData.getInstance().setBookmarkData(requireContext(), bookmarks)
                ApiData.getInstance().setBookmarkOfflineData(requireContext(), offline)

                // Emits a refresh event, which reaches refreshEvent observers such as this
                // fragment's onViewCreated observer, and then asks the state model to retry.
                stateViewModel.refresh()
                stateViewModel.retry()
            }
        }

        // Records the selection a second time on the same EventViewModel instance after either
        // path has run.
        getStateViewModel().putSelection(id, addBookmark)
    }

    override fun onFilterClicked() {

    }

    /**
     * Non-empty selections mean bookmarks changed while this fragment was hidden; reloading on
     * show and then clearing them stops the next show from reloading again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (pendingRefresh) {
            navigateHome()
        } else if (!hidden && stateViewModel.selections.isNotEmpty()) {
            onRefreshButtonClick()
            stateViewModel.selections.clear()
        }
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        setLeftButton(leftButton,this)
    }

    override fun onLoginClicked() {
        loginViewModel.resetLoginState()
        showFragment(LoginFragment())
    }

    /**
     * Reloads from stored data: viewModel.bookmarkIds is replaced by the stored bookmark list,
     * discarding any ids merged in by onViewCreated's offline branch.
     */
    override fun onRefreshButtonClick() {

        if (AMSColorUtils.isOfflineModeEnabled()) {
            (requireActivity() as HomeActivity).refreshOfflineState()
        }
        viewModel.bookmarkIds = ApiData.getInstance().getBookmarkData(requireContext())
        refreshRequested = true

        loadBookmarks()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // defaultData is lateinit and is read by loadBookmarks and onItemClickedPageDetail, so it
        // must be set before either runs.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())

        viewModel.offlineBookmarkIds = ApiData.getInstance().getBookmarkOfflineData(requireContext())


        // A missing add or remove endpoint leaves an empty URL string rather than null.
        addBookmarkUrl =  defaultData.api_version_info?.api_ams_wc_post_bookmarks_add?.apiUrl ?: ""
        removeBookmarkUrl = defaultData.api_version_info?.api_ams_wc_post_bookmarks_remove?.apiUrl ?: ""
        val loginData = ApiData.getInstance().getLoginData(requireContext())
        viewModel.token = "Bearer ${loginData?.access_token}"

        // Authors are shown only when the setting is exactly 1; null or any other value hides
        // them.
        viewModel.showAuthor = defaultData.theme?.app_settings?.post_settings?.show_author_on_post_listing_page == 1

        adTopView = binding.postView.getTopAdView()
        adBottomView = binding.postView.getBottomAdView()

        //monetization
        val implementationVersion = defaultData.theme?.app_monetization?.implementation_version
        // Exactly one ad path runs: a version other than null, empty or "1" uses
        // MonetizationManager here, otherwise the AdManager banner code further down is used.
        if ( !implementationVersion.isNullOrEmpty() && implementationVersion != "1") {
            MonetizationManager(requireActivity()).setupAds(requireActivity(), defaultData, "post_list", adTopView, adBottomView)
        }


        //show publish date on post listing page
        defaultData.theme?.app_settings?.post_settings?.let {
            // A missing show_publish_date_for_listing value counts as 1.
            ApiData.getInstance().setShowPublishDateListing(it.show_publish_date_for_listing ?: 1)
        }


        binding.amsPostTitleBar.setTitleBarListener(this)

        binding.postView.isBookmarkFragment()

        // Builds the id list from stored data plus pending changes. Pending adds are reversed and
        // placed before the stored ids, and pending removes are dropped. Example: stored [5, 7]
        // with pending {9: true, 7: false} gives add [9], remove [7], so bookmarkIds gains [9, 5].
        if(AppFlags.isOfflineMode) {
            val allBookmarks = ApiData.getInstance().getBookmarkData(requireContext())
            val currentBookmarks = ApiData.getInstance().getPendingBookmarks(requireContext())

            val add = ArrayList<Long>()
            val remove = ArrayList<Long>()

            if (currentBookmarks.isNotEmpty()) {

                currentBookmarks.forEach {
                    if (it.value) add.add(it.key.toLong()) else remove.add(it.key.toLong())
                }
            }

            allBookmarks.removeAll(remove.toSet())

            Collections.reverse(add)
            // addAll appends to whatever bookmarkIds already holds; the list is not cleared here.
            viewModel.bookmarkIds.addAll(add)
            viewModel.bookmarkIds.addAll(allBookmarks)
        }


        //back button check to hide burgerMenu
        val args: Bundle? = arguments
        // Only a true "fromBottom" argument changes the left button, to MENU or NONE depending on
        // HomeActivity. Any exception, including a failed cast to HomeActivity, is printed and
        // ignored.
        if (args != null) {
            try {
                if (args.containsKey("fromBottom")) {
                    if (args.getBoolean("fromBottom")) {
                        val instance: HomeActivity = requireActivity() as HomeActivity
                        if (instance.isMenuEnabled()) {
                            binding.amsPostTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                        } else {
                            binding.amsPostTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // bookmarkingEnabled is set to true only when bookmarking is 1 and the login/signup module
        // flag is not 1; otherwise it keeps its previous value.
        if (defaultData.theme?.app_settings?.post_settings?.enable_bookmarking == 1) {
            if (defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module!! != 1) {
                viewModel.bookmarkingEnabled = defaultData.theme?.app_settings?.post_settings?.enable_bookmarking == 1
            }
        }

        isSticky = args?.getBoolean("is_sticky", false) ?: false
        binding.amsPostTitleBar.setTitleBarHeading(title!!)

        //We need to store the default view style in the shared preferences
        val blogDataViewString =
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getString("blogViewType", "") ?: ""
        // On first use the theme's view style is saved to preferences, so later openings use the
        // stored "blogViewType" instead of the theme value.
        if (blogDataViewString.isEmpty()) {
            viewStyle = defaultData.theme?.app_settings?.post_settings?.posts_view_style!!
            val sharedPrefs = requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
            )
            val checkShared = sharedPrefs.edit()
            checkShared.putString("blogViewType", viewStyle)
            checkShared.apply()
        } else viewStyle = blogDataViewString

        // Any stored or theme value other than "grid" produces the list layout.
        val isGrid = viewStyle == "grid"

        //Initializing the Post View
        binding.postView.setListener(this)
        // Missing ratio or shape settings fall back to "1:1" and "soft_corner".
        ApiData.getInstance().getDefaultData()?.let {
            it.theme?.app_settings?.post_settings?.let {
                binding.postView.setImageRatio(it.imageRatioOnPostListingPage ?: "1:1")
                binding.postView.setImageShape(it.imageShapeOnPostListingPage ?: "soft_corner")
            }
        }
        // The list must be created before loadBookmarks, because loadBookmarks calls
        // postView.updateData.
        binding.postView.createPostList(isGrid, false, false)


        // When checkLoginAndRedirect returns false and offline mode is off, the list shows its
        // timeout state instead of loading bookmarks.
        if (!checkLoginAndRedirect(requireContext(), this) && !AppFlags.isOfflineMode) {
            binding.postView.showTimeOut(true)
        } else {
            loadBookmarks()
        }


        //------Monetization------
        if (implementationVersion.isNullOrEmpty() || implementationVersion == "1") {
            //Checking for ads off/on toggle button to
            //show/hide publisher ids as per requirements
            try {
                // The banner is shown only when the toggle is non-null and non-zero and the first
                // configured ad has a non-empty unit id; only entry 0 is used, and any exception
                // is printed and ignored.
                if (defaultData.theme?.app_monetization?.android?.blog_lists_page_toggle != null && defaultData.theme?.app_monetization?.android?.blog_lists_page_toggle != 0) {
                    if ((defaultData.theme?.app_monetization?.android?.blog_lists_page_ads != null)) {
                        if (defaultData.theme?.app_monetization?.android?.blog_lists_page_ads?.size!! > 0) {
                            if (!defaultData.theme?.app_monetization?.android?.blog_lists_page_ads?.get(
                                    0
                                )?.ad_unit_id.isNullOrEmpty()
                            ) {

                                val blogListAds =
                                    defaultData.theme?.app_monetization?.android?.blog_lists_page_ads!![0]

                                //Initializing Publisher ad
                                val adManager = AdManager()
                                adManager.showBannerAd(
                                    requireActivity(),
                                    blogListAds!!.ad_unit_id ?: "",
                                    blogListAds.ad_position ?: "",
                                    adTopView,
                                    adBottomView,
                                    false,
                                    { })
                            }
                        }
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Each login result shows the timeout state and then reloads, so a login made through
        // LoginFragment refills this list.
        loginViewModel.loginResult.observe(
            viewLifecycleOwner
        ) {
            binding.postView.showTimeOut(true)
            loadBookmarks()

        }

        // A refresh event from EventViewModel reloads the stored bookmark ids through
        // onRefreshButtonClick.
        stateViewModel.refreshEvent.observe(
            viewLifecycleOwner
        ) {
            refreshRequested = true
            onRefreshButtonClick()
        }


    }

    override fun onSearchFinished(searchText: String) {
        super.onSearchFinished(searchText)
    }

    override fun onSearchClearClicked() {
        super.onSearchClearClicked()
    }

    override fun onSearchBarClicked() {
        super.onSearchBarClicked()
    }

    /**
     * Returns the same activity-scoped instance as stateViewModel.
     */
    private fun getStateViewModel(): EventViewModel {
        return stateViewModel
    }

    override fun onRightButtonClick(type: AMSTitleBar.RightButtonType) {
        super.onRightButtonClick(type)
    }

    /**
     * Publishes the filters, URL and flags to the view model, requests every bookmarked id, and
     * redraws the list now and on each load-state emission.
     */
    private fun loadBookmarks() {

        if (order.isNotEmpty()) queryParams["order"] = order
        if (!search.isNullOrEmpty()) queryParams["search"] = search
        if (categories.isNotEmpty()) queryParams["categories"] = categories
        if (categoryTitle.isNotEmpty()) queryParams["category_title"] = categoryTitle
        if (isSticky) queryParams["sticky"] = true
        queryParams["embed"] = "wp:term,author"
        viewModel.filters = queryParams

        viewModel.fragment = this
        viewModel.bookmarksUrl = defaultData.api_version_info?.api_ams_wc_get_bookmarks?.apiUrl!!
        viewModel.showExcerpt = defaultData.theme?.app_settings?.post_settings?.show_excerpt == 1

        // Each id is requested one at a time in sequence inside a single coroutine tied to the
        // view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            // The ids are requested one after another inside a single coroutine, in the order held
            // by bookmarkIds.
            viewModel.bookmarkIds.forEach {
                viewModel.loadBookmark(it)
            }
        }

        // Each call replaces the collector on loadState, which ends with the view.
        loadStateJob?.cancel()
        loadStateJob = viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the previous block when a new state arrives, so only the
            // newest emission is drawn.
            viewModel.loadState.collectLatest {
                binding.postView.updateData(refreshRequested)
            }
        }

        // Draws once straight away so the list reflects refreshRequested before any load-state
        // emission.
        binding.postView.updateData(refreshRequested)
    }

    override fun onItemClickedPageDetail(itemId: AMSPostListValue) {
        val fragment: Fragment
        // A setting of 1 opens the post's web link in WebViewFragment; any other value opens
        // PostDetailFragment.
        if (defaultData.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.toInt() == 1) {
            fragment = WebViewFragment()
            val bundle = Bundle()
            bundle.putString("url", itemId.webLink)
            fragment.setArguments(bundle)
            showFragment(fragment)
        } else {
            fragment = PostDetailFragment()
            val bundle = Bundle()
            // The detail screen receives the whole list value serialized, plus its id and title as
            // strings and a "fromPost" flag.
            bundle.putSerializable("post", itemId)
            bundle.putString("postId", itemId.itemId.toString())
            bundle.putString("postTitle", itemId.itemTitle)
            bundle.putBoolean("fromPost", true)
            fragment.setArguments(bundle)
            showFragment(fragment)
        }
    }

    override fun onItemClickedPageDetail(value: AMSPostListValue, state: Boolean, id: Int) {
        super.onItemClickedPageDetail(value, state, id)
    }

    override fun showTimeout() {
        binding.postView.showTimeOut()
    }

    override fun onSortingClicked() {
    }


    override fun onFragmentShown() {
        // Runs only when this fragment is the last one in the parent manager, that is, the one on
        // top.
        if (parentFragmentManager.fragments.last() == this) {
            val add = ArrayList<Long>()
            val remove = ArrayList<Long>()
            val bookmarkModified = ApiData.getInstance().getPendingBookmarks(requireContext())
            // With pending offline changes, those changes are sent; with none, the list is simply
            // reloaded.
            if (bookmarkModified.isNotEmpty()) {

                bookmarkModified.forEach {
                    // Splits the pending map into ids to add and ids to remove; keys are already
                    // Long here.
                    if (it.value) add.add(it.key) else remove.add(it.key)
                }

                // The add and remove requests are sent independently. Each success callback
                // removes only its own ids from the shared bookmarkModified map and saves it, so
                // after both succeed the saved pending map is empty. A failed batch keeps its ids
                // pending and asks the state model to refresh.
                if (add.isNotEmpty()) {
                    val passData: HashMap<String, Any?> = HashMap()
                    passData["post_ids"] = add
                    viewModel.addBookmarks(
                        addBookmarkUrl,
                        viewModel.token,
                        passData,
                        success = {
                            add.forEach {
                                bookmarkModified.remove(it)
                            }
                            ApiData.getInstance().savePendingBookmarks(bookmarkModified, requireContext())
                        },
                        error = {
                            getStateViewModel().refresh()
                        },
                    )
                }

                if (remove.isNotEmpty()) {
                    val passData: HashMap<String, Any?> = HashMap()
                    passData["post_ids"] = remove
                    viewModel.removeBookmarks(
                        removeBookmarkUrl,
                        viewModel.token,
                        passData,
                        success = {
                            remove.forEach {
                                bookmarkModified.remove(it)
                            }
                            ApiData.getInstance().savePendingBookmarks(bookmarkModified, requireContext())
                        },
                        error = {
                            getStateViewModel().refresh()
                        },
                    )
                }
            } else {
                // With no pending changes, the list is rebuilt from the stored bookmark ids.
                refreshRequested = true
                onRefreshButtonClick()
            }
        }


    }

}
