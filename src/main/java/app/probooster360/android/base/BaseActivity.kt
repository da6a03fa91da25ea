package app.probooster360.android.base

import androidx.fragment.app.FragmentActivity

/** The base of the app's activities. */
open class BaseActivity : FragmentActivity()
