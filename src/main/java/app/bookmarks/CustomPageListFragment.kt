/*
 * Supplies the view model class, binding and repository that BaseFragment asks for, then places a
 * Compose view inside the page list view once the view exists. The repository talks to the
 * ApiInterface built from remoteDataSource, and the Compose content is a ComposeScreenLambda bound
 * to this fragment.
 */
package app.bookmarks

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.probooster360.android.databinding.FragmentCustomPageListBinding
import app.probooster360.android.network.ApiInterface
import app.viewmodel.CustomPageViewModel
import database.BaseFragment
import repository.CustomPageRepository
import t.ComposeScreenLambda

/** The app's custom pages, listed by title. */
class CustomPageListFragment : BaseFragment<CustomPageViewModel, FragmentCustomPageListBinding, CustomPageRepository>() {
    override val viewModelClass = CustomPageViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentCustomPageListBinding.inflate(inflater, container, false)

    override fun createRepository() = CustomPageRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    /**
     * requireActivity throws if it is called while the fragment has no activity.
     */
    override fun provideApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The titles are collected in a composition (kind 4), which hands them to the page list.
        binding.amsPageListView.addView(ComposeView(requireContext()).apply {
            // The suppression covers casting ComposeScreenLambda to a @Composable function type,
            // which can't be checked at run time.
            @Suppress("UNCHECKED_CAST")
            setContent(ComposeScreenLambda(this@CustomPageListFragment, 4) as @Composable () -> Unit)
        })
    }
}
