package app.bookmarks

import android.app.Application
import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import app.probooster360.android.databinding.FragmentHomeTabBinding
import app.probooster360.android.network.ApiInterface
import app.viewmodel.HomeDataViewModel
import database.BackPressHandler
import database.BaseFragment
import repository.HomeRepository

/** The home tab; the bottom bar hides while it is in front. */
class HomeTabFragment : BaseFragment<HomeDataViewModel, FragmentHomeTabBinding, HomeRepository>() {
    /** The chat shown over the tab, if one is open; back closes it first. */
    var chatView: Dialog? = null

    /** False while a page opened inside the tab is showing; null counts as at the root. */
    var atRoot: Boolean? = null

    override val viewModelClass = HomeDataViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentHomeTabBinding.inflate(inflater, container, false)

    /**
     * The repository calls the API through the interface that remoteDataSource builds.
     */
    override fun createRepository() = HomeRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun provideApplication(): Application = requireActivity().application

    /**
     * Each back press goes through a new kind 4 handler, which consults chatView and atRoot.
     */
    override fun handleBackArguments() = BackPressHandler(this, 4).handleOnBackPressed()
}
