/*
 * Routes the system back press to handling for each screen. One callback class serves many
 * screens, and the integer type given at construction picks which cast and which steps run. The
 * callback is created enabled, so it consumes back presses while it is registered. Most branches
 * follow one pattern: inside HomeActivity the fragment is popped through the activity, or the
 * activity's own back handling runs. In any other activity the fragment manager's back stack is
 * popped. Exceptions inside each branch's try are printed and swallowed rather than crashing the
 * press.
 */
package database

import androidx.activity.OnBackPressedCallback
import app.probooster360.android.ui.activities.HomeActivity
import app.probooster360.android.ui.activities.MainActivity
import app.bookmarks.AdapterCallback
import fragments.CommentsFragment
import fragments.ForgotPasswordFragment
import app.bookmarks.FragmentLoginPrompt
import app.bookmarks.HomeTabFragment
import fragments.HtmlFragment
import fragments.LandingFragment
import fragments.LoginFragment
import fragments.MainViewFragment
import app.bookmarks.PagingAdapter
import fragments.ProfileFragment
import fragments.SettingsFragment
import fragments.ShopFragment
import fragments.TransactionFragment
import io.sentry.android.core.SentryLogcatAdapter

/**
 * Back press handler shared across multiple screens; [mType] selects how [mSender] is handled.
 */
class BackPressHandler(val mSender: Any, val mType: Int) :
    OnBackPressedCallback(true) {
    /**
     * Called for each back press dispatched to this callback while it is enabled.
     */
    override fun handleOnBackPressed() {
        // Each type casts mSender to one class; a wrong pairing throws ClassCastException, caught
        // only for type 1, whose cast is inside its try.
        when (mType) {
            // Type 0 defers entirely to the sender's handleBackArguments; anything that call
            // throws propagates, since this branch has no try.
            0 -> {
                (mSender as BaseFragment<*, *, *>).handleBackArguments()
            }
            1 -> {
                try {
                    (mSender as HomeActivity).handleBackPress()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Login screen: guest browsing counts as allowed when the setting is missing, which
            // means any null link in the chain, or when its value converts to 1.
            8 -> {
                val fragment = mSender as LoginFragment
                try {
                    val guestBrowsingAllowed =
                        fragment.defaultData.theme?.app_settings?.general_settings?.guest_browsing_allowed_bool
                    val canBrowseGuest = guestBrowsingAllowed == null || guestBrowsingAllowed.toInt() == 1
                    // Only inside HomeActivity with guests allowed is the login screen popped.
                    // Otherwise, for example with a value of 0, finishAffinity closes this
                    // activity and those below it in the task with the same affinity.
                    if (fragment.requireActivity() is HomeActivity && canBrowseGuest) {
                        (fragment.requireActivity() as HomeActivity).popFragment(fragment)
                    } else {
                        fragment.requireActivity().finishAffinity()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Login prompt: HomeActivity runs its general back handling and MainActivity closes
            // its affinity stack; in any other activity the press does nothing.
            5 -> {
                val fragment = mSender as FragmentLoginPrompt
                try {
                    if (fragment.requireActivity() is HomeActivity) {
                        (fragment.requireActivity() as HomeActivity).handleBackPress()
                    } else if (fragment.requireActivity() is MainActivity) {
                        (fragment.requireActivity() as MainActivity).finishAffinity()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            4 -> {
                val fragment = mSender as HomeTabFragment
                try {
                    // The chat view, if present, gets the press first, and the tab logic below
                    // runs as well.
                    fragment.chatView?.onBackPressed()
                    // Only an explicit false counts as being off the root. Leaving a nested page
                    // switches to tab 0 and then pops this fragment, while at the root the
                    // activity handles the press.
                    if (fragment.atRoot == false) {
                        (fragment.requireActivity() as HomeActivity).selectTab(0)
                        (fragment.requireActivity() as HomeActivity).popFragment(fragment)
                    } else {
                        (fragment.requireActivity() as HomeActivity).handleBackPress()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Landing screen: back always closes this activity and those below it with the same
            // affinity.
            3 -> {
                val fragment = mSender as LandingFragment
                try {
                    fragment.requireActivity().finishAffinity()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            6 -> {
                val fragment = mSender as ForgotPasswordFragment
                try {
                    if (fragment.requireActivity() is HomeActivity) {
                        (fragment.requireActivity() as HomeActivity).popFragment(fragment)
                    } else {
                        fragment.requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Comments: inside HomeActivity, restoreHomeState is called before popFragment, so the
            // activity state is restored while the fragment is still attached.
            7 -> {
                val fragment = mSender as CommentsFragment
                try {
                    if (fragment.requireActivity() is HomeActivity) {
                        (fragment.requireActivity() as HomeActivity).restoreHomeState()
                        (fragment.requireActivity() as HomeActivity).popFragment(fragment)
                    } else {
                        fragment.requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The sender here provides requireActivity and atRoot. At its root the press goes to
            // HomeActivity's handling; deeper, only this page is popped.
            9 -> {
                val fragment = mSender as PagingAdapter
                try {
                    if (fragment.requireActivity() is HomeActivity) {
                        if (fragment.atRoot) {
                            (fragment.requireActivity() as HomeActivity).handleBackPress()
                        } else {
                            (fragment.requireActivity() as HomeActivity).popFragment(fragment)
                        }
                    } else {
                        fragment.requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Types 2, 6, 10, 13 and 14 share the same pattern: pop through HomeActivity when
            // hosted there, otherwise pop the fragment manager's back stack.
            2 -> {
                val fragment = mSender as AdapterCallback
                try {
                    if (fragment.requireActivity() is HomeActivity) {
                        (fragment.requireActivity() as HomeActivity).popFragment(fragment)
                    } else {
                        fragment.requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            10 -> {
                val fragment = mSender as HtmlFragment
                try {
                    if (fragment.requireActivity() is HomeActivity) {
                        (fragment.requireActivity() as HomeActivity).popFragment(fragment)
                    } else {
                        fragment.requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            11 -> {
                val fragment = mSender as MainViewFragment
                try {
                    if (fragment.requireActivity() is HomeActivity) {
                        // getBoolean returns false for a missing key, and a null arguments bundle
                        // also fails the check, so both lead to popping the fragment. Only true
                        // hands the press to HomeActivity's own handling.
                        if (fragment.arguments?.getBoolean("fromBottom") == true) {
                            (fragment.requireActivity() as HomeActivity).handleBackPress()
                        } else {
                            (fragment.requireActivity() as HomeActivity).popFragment(fragment)
                        }
                    } else {
                        fragment.requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            12 -> {
                val fragment = mSender as ProfileFragment
                try {
                    if (fragment.requireActivity() is HomeActivity) {
                        // Same rule as type 11: a fromBottom flag set to true hands the press to
                        // the activity, and anything else pops this fragment.
                        if (fragment.arguments?.getBoolean("fromBottom") == true) {
                            (fragment.requireActivity() as HomeActivity).handleBackPress()
                        } else {
                            (fragment.requireActivity() as HomeActivity).popFragment(fragment)
                        }
                    } else {
                        fragment.requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            13 -> {
                val fragment = mSender as ShopFragment
                try {
                    if (fragment.requireActivity() is HomeActivity) {
                        (fragment.requireActivity() as HomeActivity).popFragment(fragment)
                    } else {
                        fragment.requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            14 -> {
                val fragment = mSender as SettingsFragment
                try {
                    if (fragment.requireActivity() is HomeActivity) {
                        (fragment.requireActivity() as HomeActivity).popFragment(fragment)
                    } else {
                        fragment.requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // Every unlisted type, negatives included, casts the sender to TransactionFragment
                // and only logs an error through Sentry's logcat adapter. Nothing is popped, yet
                // the press is still consumed because the callback stays enabled.
                val fragment = mSender as TransactionFragment
                SentryLogcatAdapter.e(fragment.javaClass.name, "Back Pressed on Transaction")
            }
        }
    }
}
