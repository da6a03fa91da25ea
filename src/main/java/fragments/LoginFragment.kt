/*
 * Checks both fields, then passes them with the login URL from the default data to the view
 * model's launchRequest, or an empty URL when none is set. It then watches statusResult. A success
 * saves the login data and bookmarks through ApiData, republishes the result to the activity-wide
 * LoginViewModel and asks HomeActivity to navigate home. A failure shows a message and republishes
 * the result too.
 */
package fragments

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.probooster360.android.R
import app.probooster360.android.databinding.FragmentLoginBinding
import app.probooster360.android.network.ApiData
import app.probooster360.android.network.ApiInterface
import app.probooster360.android.network.Resource
import app.probooster360.android.network.models.defaultData.DefaultData
import app.probooster360.android.network.models.login.LoginData
import app.probooster360.android.ui.activities.HomeActivity
import app.viewmodel.LoginViewModel
import app.viewmodel.OrderViewModel
import database.BackPressHandler
import database.BaseFragment
import repository.LoginRepository

/**
 * Logs the user in with a user name and password. A login stores the login data and the user's
 * bookmark ids, and leads back to the home tab; every result is published in LoginViewModel.
 */
class LoginFragment : BaseFragment<OrderViewModel, FragmentLoginBinding, LoginRepository>() {
    lateinit var defaultData: DefaultData
    /**
     * Scoped to the activity, so other screens observing loginResult still see this fragment's
     * outcomes.
     */
    private val loginViewModel by activityViewModels<LoginViewModel>()

    override val viewModelClass = OrderViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentLoginBinding.inflate(inflater, container, false)

    override fun createRepository() = LoginRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun provideApplication(): Application = requireActivity().application

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the view exists, because the click handler reads it; reading the lateinit
        // earlier would throw.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnLogin.setOnClickListener {
            // Only the user name is trimmed; the password is passed exactly as typed.
            val data = hashMapOf("username" to binding.etUsername.text.toString().trim(), "password" to binding.etPassword.text.toString())
            // If either field is empty, no request is made. For example, a name of only spaces
            // trims to empty and shows the error.
            if (data.values.any { it.isEmpty() }) showError(getString(R.string.login_empty_fields))
            else viewModel.launchRequest(defaultData.api_version_info?.api_user_login?.apiUrl ?: "", data)
        }
        // Bound to the view's lifecycle, so updates stop once the view is destroyed.
        viewModel.statusResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success<*> -> {
                    // The cast requires the login result's value to be LoginData; any other type
                    // throws ClassCastException.
                    val loginData = result.value as LoginData
                    ApiData.getInstance().setLoginData(requireContext(), loginData)
                    // A null bookmark list is stored as an empty list.
                    ApiData.getInstance().setBookmarkData(requireContext(), loginData.bookmarks.orEmpty())
                    // Republished as a new Success, so LoginViewModel observers receive typed
                    // LoginData.
                    loginViewModel.loginResult.value = Resource.Success(loginData)
                    (activity as? HomeActivity)?.navigateHomeTo(this)
                }
                is Resource.Failure -> {
                    // Prefers the server's error message and falls back to the login_failed
                    // string.
                    showError(result.errorBody?.message ?: getString(R.string.login_failed))
                    loginViewModel.loginResult.value = result
                }
            }
        }
    }

    /**
     * Hands back handling to a new BackPressHandler of type 8 for this fragment and runs it at
     * once.
     */
    override fun handleBackArguments() = BackPressHandler(this, 8).handleOnBackPressed()

    /**
     * Uses a single error view, so each call replaces the previous message.
     */
    private fun showError(message: String) {
        binding.tvError.text = message
        binding.tvError.visibility = View.VISIBLE
    }
}
