/*
 * Provides a base class for fragments that creates their view binding and view model, registers a
 * back-press handler, and routes navigation through whichever host activity is attached.
 * Subclasses supply the binding, repository, view model class and application. onCreate sets up
 * the back callback, database and network manager, and onCreateView builds the binding and view
 * model. The back callback is moved or removed in onResume, onPause, onHiddenChanged and
 * onDestroy, so back presses reach the fragment the user sees. Login checks, page opening and home
 * navigation all branch on whether the host is HomeActivity, MainActivity or AuthActivity.
 */
package database

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import base.BaseBinding

import app.probooster360.android.base.AppDatabase
import app.probooster360.android.network.API
import app.probooster360.android.network.ApiData
import app.probooster360.android.network.NetworkManager
import app.probooster360.android.network.RemoteDataSource
import app.probooster360.android.ui.activities.AuthActivity
import app.probooster360.android.ui.activities.HomeActivity
import app.probooster360.android.ui.activities.MainActivity

import app.sync.ResultCallback

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.NetworkViewModel
import com.appmysite.baselibrary.viewFragment.OnSubFragmentVisibleListener

import io.sentry.android.core.SentryLogcatAdapter

import app.bookmarks.CartFragment
import app.bookmarks.FragmentLoginPrompt
import app.bookmarks.HomeTabFragment

import session.AppFlags
import session.AppSession

/**
 * VM is the view model type resolved from viewModelClass, B is the view binding type returned by
 * createBinding, and R is the repository type handed to the view model factory.
 */
abstract class BaseFragment<VM : ViewModel, B : ViewBinding, R : BaseBinding> : Fragment(),
    OnSubFragmentVisibleListener {
    /**
     * Both binding and viewModel are assigned only in onCreateView, so reading them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B
    lateinit var viewModel: VM
    /**
     * database and networkManager are assigned in onCreate and need an attached context at that
     * point.
     */
    lateinit var database: AppDatabase
    lateinit var networkManager: NetworkManager
    /**
     * Set to true in onViewCreated and never reset in this class, so it stays true after the view
     * is destroyed.
     */
    var isLoaded: Boolean = false
    var backCallback: OnBackPressedCallback? = null

    val remoteDataSource: RemoteDataSource = RemoteDataSource()

    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): B

    /**
     * Called on every onCreateView, but the factory only uses it when the fragment's
     * ViewModelStore holds no view model of this class yet.
     */
    abstract fun createRepository(): R

    abstract val viewModelClass: Class<VM>

    abstract fun provideApplication(): Application

    /**
     * Does nothing unless the fragment is added and the given context is a HomeActivity.
     */
    fun onAttachHome(context: Context?) {
        if (!isAdded) return
        if (context is HomeActivity) {
            context.updateHomeNavigation()
        }
    }

    /**
     * Chooses how to show the page from the host activity type; any exception, including a failed
     * cast or a detached activity, is printed and swallowed.
     */
    fun showFragment(fragment: Fragment?) {
        try {
            if (isAdded) {
                if (requireActivity() is HomeActivity) {

                     (requireActivity() as HomeActivity).openFragment(
                        fragment,
                        true
                    )

                } else if (requireActivity() is MainActivity) {

                    // In MainActivity the page is added on top of home_container rather than
                    // replacing it, and the unnamed back stack entry lets back pop it off.
                    val fm: FragmentManager = (requireActivity() as MainActivity).supportFragmentManager
                    val ft: FragmentTransaction =
                        fm.beginTransaction()
                    ft.add(app.probooster360.android.R.id.home_container, fragment!!)
                    ft.addToBackStack(null)
                    // Once the manager has saved its state the transaction is never committed, so
                    // the page is not shown at all.
                    if (!fm.isStateSaved) {
                        ft.commit()
                    }
                } else if (requireActivity() is AuthActivity) {
                    (requireActivity() as AuthActivity).showAuthFragment(fragment)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Created enabled; whether it receives presses depends on which callback was added to the
        // dispatcher most recently.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackArguments()
            }
        }
        // Passing the fragment as lifecycle owner makes the dispatcher use the callback only while
        // the fragment is started and drop it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this@BaseFragment,
            backCallback!!
        )


        database = AppDatabase.Companion.getDatabase(requireContext())


        networkManager = NetworkManager(
            requireContext()
        )
    }

    /**
     * Final so subclasses cannot skip this setup; they shape the view only through createBinding.
     */
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater, container)


        // The provider is scoped to this fragment, so a view recreated while the fragment survives
        // gets back the same view model instance.
        viewModel = ViewModelProvider(this, ViewModelFactory(createRepository(), provideApplication())).get(viewModelClass)

        return binding.getRoot()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isLoaded = true
        SentryLogcatAdapter.e("BaseFragment", javaClass.getName() + " -> VIEW CREATED")

        if (isAdded) {
            if (requireActivity() is HomeActivity) {
                // Scoped to the activity, so every fragment in HomeActivity shares one
                // NetworkViewModel and its connection LiveData.
                val networkViewModel = ViewModelProvider(requireActivity()).get(
                    NetworkViewModel::class.java
                )
                if (networkViewModel != null && networkViewModel.networkConnection != null) {
                    // Observing with the view lifecycle owner detaches the observer when the view
                    // is destroyed, so a recreated view does not add duplicate observers.
                    networkViewModel.networkConnection!!.observe(
                        getViewLifecycleOwner(),
                        ObserverAdapter(ResultCallback(this, 3), 0))
                }


                // Posting defers the bottom bar and tab update until the current message has
                // finished and the view is attached.
                view.post { onVisibleAgain() }
            }
        }

    }


    override fun onResume() {
        super.onResume()
        AppSession.setCurrentFragmentName(javaClass.getName())
        SentryLogcatAdapter.e("BaseFragment", javaClass.getName() + " -> RESUMED")


         if (isAdded && !isHidden) {
            // Re-adding on resume moves this callback to the top of the dispatcher, so the visible
            // fragment handles back before the others; a hidden one waits for onHiddenChanged.
            backCallback?.let { requireActivity().onBackPressedDispatcher.addCallback(this, it) }
        }
    }
    override fun onPause() {
        super.onPause()
        // Cleared on pause so the session holds no name while no fragment is resumed; the next
        // resumed fragment sets its own.
        AppSession.setCurrentFragmentName("")

        SentryLogcatAdapter.e("BaseFragment", javaClass.getName() + " -> PAUSED")

         // Removed on pause so a paused fragment cannot consume back presses; onResume adds it
         // again.
         backCallback?.remove()
    }
    final override fun onDestroy() {
        super.onDestroy()
        SentryLogcatAdapter.e("BaseFragment", javaClass.getName() + " -> DESTROYED")

         backCallback?.remove()
    }
    /**
     * Hiding removes the callback and showing adds it again at the top of the dispatcher,
     * mirroring onResume and onPause for fragments switched with show and hide.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            backCallback?.let { requireActivity().onBackPressedDispatcher.addCallback(this, it) }
        } else {
            backCallback?.remove()
        }
    }
    override fun onStart() {
        super.onStart()
        SentryLogcatAdapter.e("BaseFragment", javaClass.getName() + " -> STARTED")
    }
    override fun onStop() {
        super.onStop()
        SentryLogcatAdapter.e("BaseFragment", javaClass.getName() + " -> STOPPED")
    }

    override fun onDetach() {
        super.onDetach()
        SentryLogcatAdapter.e("BaseFragment", javaClass.getName() + " -> DETACHED")
    }
    open fun onFragmentShown() {

    }

    open fun onFragmentHidden() {

    }


    /**
     * Home tab fragments hide the bottom bar and every other fragment shows it; requireActivity
     * throws if the fragment is no longer attached.
     */
    override fun onVisibleAgain() {

        Log.d(this.javaClass.getName(), "Visible-------------------------------")
        if (this is HomeTabFragment) {
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).setBottomBarVisibility(View.GONE)
            }
        } else {
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).setBottomBarVisibility(View.VISIBLE)
            }
        }

        if (this is CartFragment) {
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).refreshTabs()
            }
        }
    }


    /**
     * When the arguments lack "fromBottom", back returns home (outside HomeActivity: down the back
     * stack, or out of the activity). With "fromBottom" false it also returns home. With it true,
     * it goes back to home in HomeActivity and finishes the task in other activities.
     */
    open fun handleBackArguments() {
        val args = getArguments()
        try {
            if (args != null && args.containsKey("fromBottom")) {
                val isFromBottom = args.getBoolean("fromBottom")
                if (isAdded) {
                    if (!isFromBottom) navigateHome()
                    else {
                        try {
                            if (requireActivity() is HomeActivity) {
                                (requireActivity() as HomeActivity).goBackToHome()
                            } else (requireActivity() as MainActivity).finishAffinity()
                        } catch (e: Exception) {
                            (requireActivity() as MainActivity).finishAffinity()
                        }
                    }
                }
            } else navigateHome()
            // Runs after every branch that does not throw, including when the fragment was not
            // added and nothing navigated.
            onBackNavigated()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun onBackNavigated() {
    }

    /**
     * Tries the options in order: HomeActivity's own home navigation, then popping the parent back
     * stack, then finishing the activity when that stack is empty.
     */
    fun navigateHome() {
        if (!isAdded) return
        if (requireActivity() is HomeActivity) {
            (requireActivity() as HomeActivity).navigateHomeTo(this)
        } else if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack()
        else requireActivity().finish()
    }

    /**
     * Records the fragment as last used before the check, so the call updates it whether or not
     * the user is logged in.
     */
    fun checkLoginAndRedirect(context: Context?, fragment: BaseFragment<*, *, *>): Boolean {
        ApiData.getInstance().setLastUsedFragment(fragment)

        if (!AppSession.isLoggedIn(context)) {
            if (requireActivity() is HomeActivity) {
                // The prompt opens only when bypass is off and API.APPETIZE_BUILD is false;
                // otherwise the method still returns false without showing anything.
                if (!AppFlags.isBypassEnabled() && !API.APPETIZE_BUILD) {
                    (requireActivity() as HomeActivity).openFragment(
                        FragmentLoginPrompt(),
                        true
                    )
                    (requireActivity() as HomeActivity).updateHomeNavigation()
                }
            }
            return false
        }

        return true
    }




    fun refreshNavigation(context: Context?) {
        if (!isAdded) return
        if (context is HomeActivity) {
            context.refreshTabs()
        }
    }


    /**
     * For a logged-out user with bypass on, checkLoginAndRedirect opens no prompt and returns
     * false, and the bypass flag turns the result into true.
     */
    fun isLoggedInOrRedirect(context: Context?, fragment: BaseFragment<*, *, *>): Boolean {
        return checkLoginAndRedirect(context, fragment) || AppFlags.isBypassEnabled()
    }

    /**
     * The host is cast to HomeActivity, so under any other host the ClassCastException is printed
     * and the button stays unchanged.
     */
    fun setLeftButton(leftButton: AMSTitleBar.LeftButtonType, fragment: Fragment) {
        try {
            if (isAdded) {
                (requireActivity() as HomeActivity).applyLeftButton(leftButton, fragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



}
