/*
 * Builds each screen's view model from one shared repository object. It picks the constructor by
 * the requested class and casts the repository to the type that view model takes. The order of the
 * when branches matters, because the first branch whose view model class is the requested class or
 * a subtype of it wins. A repository of the wrong type fails with ClassCastException, and a null
 * Application fails in the three branches that dereference it. A class that no branch matches
 * throws IllegalArgumentException.
 */
package database

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import base.BaseBinding

import repository.BookmarkRepository
import repository.BillingRepository
import repository.CartRepository
import repository.CategoryRepository
import repository.CustomPageRepository
import repository.CustomSearchRepository
import repository.DetailsRepository
import repository.ForgotPasswordRepository
import repository.FieldEditorRepository
import repository.LoginRepository
import repository.MenuRepository
import repository.MyAppsRepository
import repository.MyOrdersRepository
import repository.PageListRepository
import repository.PaymentsRepository
import repository.PostListRepository
import repository.ProductCategoryRepository
import repository.ProductDetailsRepository
import repository.ProductListRepository
import repository.ProfileRepository
import repository.ReviewsRepository
import repository.SettingsRepository
import repository.ShippingRepository
import repository.SplashRepository
import repository.ApplyCouponRepository
import repository.RewardsRepository
import repository.AddressRepository
import repository.AdditionalFieldRepository
import repository.HomeRepository
import repository.WebviewRepository
import repository.DefaultErrorRepository

import app.viewmodel.AdditionalFieldViewModel
import app.viewmodel.CartViewModel
import app.viewmodel.CatalogViewModel
import app.viewmodel.CategoryViewModel
import app.viewmodel.CustomPageViewModel
import app.viewmodel.CustomSearchViewModel
import app.viewmodel.DashboardViewModel
import app.viewmodel.DefaultErrorViewModel
import app.viewmodel.DetailsViewModel
import app.viewmodel.DiscountViewModel
import app.viewmodel.FieldEditorViewModel
import app.viewmodel.ForgotPasswordViewModel
import app.viewmodel.HomeDataViewModel
import app.viewmodel.HomeViewModel
import app.viewmodel.ListViewModel
import app.viewmodel.OrderViewModel
import app.viewmodel.OrderViewModelBase
import app.viewmodel.OrdersListViewModel
import app.viewmodel.OrdersViewModel
import app.viewmodel.PagedSearchViewModel
import app.viewmodel.PagedViewModel
import app.viewmodel.PairViewModel
import app.viewmodel.ProductCategoryViewModel
import app.viewmodel.ProductDetailsViewModel
import app.viewmodel.ProductListViewModel
import app.viewmodel.ProductListingViewModel
import app.viewmodel.ProfileViewModel
import app.viewmodel.ReviewsViewModel
import app.viewmodel.SettingsViewModel
import app.viewmodel.ShippingViewModel
import app.viewmodel.StatusViewModel
import app.viewmodel.WebviewViewModel

/**
 * The repository is typed only as BaseBinding, so each branch below narrows it with a cast. The
 * app may be null as long as none of the branches that use !! on it is reached.
 */
class ViewModelFactory(private val repository: BaseBinding, val app: Application?) : ViewModelProvider.NewInstanceFactory() {
    /**
     * The when produces the concrete view model, and the final cast to T is unchecked. That cast
     * holds because each branch builds either the class it tests for or a subtype of the requested
     * class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        // isAssignableFrom also matches when the requested class is a supertype of
        // DashboardViewModel, so a request for any such supertype ends at this first branch.
        modelClass.isAssignableFrom(DashboardViewModel::class.java) -> {
            // The !! throws NullPointerException when the factory was created with a null
            // Application.
            DashboardViewModel(repository as SplashRepository, app!!)
        }

        modelClass.isAssignableFrom(PagedViewModel::class.java) -> {
            PagedViewModel(repository as MyAppsRepository)
        }
        modelClass.isAssignableFrom(PairViewModel::class.java) -> {
            PairViewModel(repository as MenuRepository)
        }
        modelClass.isAssignableFrom(OrdersViewModel::class.java) -> {
            OrdersViewModel(repository as PageListRepository)
        }
        modelClass.isAssignableFrom(ProductListViewModel::class.java) -> {
            ProductListViewModel(repository as PostListRepository)
        }
        modelClass.isAssignableFrom(OrderViewModel::class.java) -> {
            // Like the dashboard branch, this one needs a non-null app, and the shared repository
            // must be a LoginRepository here.
            OrderViewModel(repository as LoginRepository, app!!)
        }

        modelClass.isAssignableFrom(ForgotPasswordViewModel::class.java) -> {
            ForgotPasswordViewModel(repository as ForgotPasswordRepository)
        }
        modelClass.isAssignableFrom(ProfileViewModel::class.java) -> {
            ProfileViewModel(repository as ProfileRepository)
        }
        modelClass.isAssignableFrom(SettingsViewModel::class.java) -> {
            SettingsViewModel(repository as SettingsRepository)
        }

        modelClass.isAssignableFrom(DetailsViewModel::class.java) -> {
            DetailsViewModel (repository as DetailsRepository)
        }

        modelClass.isAssignableFrom(WebviewViewModel::class.java) -> {
            WebviewViewModel (repository as WebviewRepository)
        }

        modelClass.isAssignableFrom(CustomPageViewModel::class.java) -> {
            CustomPageViewModel (repository as CustomPageRepository)
        }

        modelClass.isAssignableFrom(CustomSearchViewModel::class.java) -> {
            CustomSearchViewModel(repository as CustomSearchRepository)
        }

        modelClass.isAssignableFrom(HomeDataViewModel::class.java) -> {
            HomeDataViewModel(repository as HomeRepository)
        }

        modelClass.isAssignableFrom(CategoryViewModel::class.java) -> {
            CategoryViewModel(repository as CategoryRepository)
        }

        modelClass.isAssignableFrom(ProductDetailsViewModel::class.java) -> {
            ProductDetailsViewModel (repository as ProductDetailsRepository)
        }

        modelClass.isAssignableFrom(ProductListingViewModel::class.java) -> {
            // ProductListRepository also backs HomeViewModel further down, so one repository of
            // that type can serve either screen.
            ProductListingViewModel (repository as ProductListRepository)
        }

        modelClass.isAssignableFrom(ProductCategoryViewModel::class.java) -> {
            ProductCategoryViewModel (repository as ProductCategoryRepository)
        }
        modelClass.isAssignableFrom(ReviewsViewModel::class.java) -> {
            ReviewsViewModel(repository as ReviewsRepository)
        }
        modelClass.isAssignableFrom(ListViewModel::class.java) -> {
            // Names of a view model and its repository need not match, as with ListViewModel
            // taking the billing repository, so check this table before choosing which repository
            // to pass.
            ListViewModel(repository as BillingRepository)
        }
        modelClass.isAssignableFrom(ShippingViewModel::class.java) -> {
            ShippingViewModel(repository as ShippingRepository)
        }
        modelClass.isAssignableFrom(CartViewModel::class.java) -> {
            CartViewModel(repository as CartRepository)
        }
        modelClass.isAssignableFrom(StatusViewModel::class.java) -> {
            // The pairing is set only by this when: StatusViewModel takes an
            // ApplyCouponRepository, and any other repository type passed to the factory fails at
            // this cast.
            StatusViewModel(repository as ApplyCouponRepository)
        }
        modelClass.isAssignableFrom(DiscountViewModel::class.java) -> {
            DiscountViewModel(repository as RewardsRepository)
        }
        modelClass.isAssignableFrom(FieldEditorViewModel::class.java) -> {
            FieldEditorViewModel(repository as FieldEditorRepository)
        }
        modelClass.isAssignableFrom(CatalogViewModel::class.java) -> {
            CatalogViewModel(repository as AddressRepository)
        }
        modelClass.isAssignableFrom(AdditionalFieldViewModel::class.java) -> {
            AdditionalFieldViewModel(repository as AdditionalFieldRepository)
        }

        modelClass.isAssignableFrom(AdditionalFieldViewModel::class.java) -> {
            AdditionalFieldViewModel(repository as AdditionalFieldRepository)
        }

        // Unlike the other branches, this view model is made with no arguments and filled in
        // afterwards. The assignments run inside also before the object is returned, so callers
        // never get it without its repository or LiveData fields.
        modelClass.isAssignableFrom(OrderViewModelBase::class.java) -> {
            OrderViewModelBase().also {
                it.repository = repository as PaymentsRepository
                // Each result holder starts as a fresh MutableLiveData with no value, so observers
                // receive nothing until the view model sets one.
                it.pageResult = MutableLiveData()
                it.listResult = MutableLiveData()
                it.detailResult = MutableLiveData()
                it.errorResult = MutableLiveData()
            }
        }

        modelClass.isAssignableFrom(PagedSearchViewModel::class.java) -> {
            PagedSearchViewModel (repository as MyOrdersRepository)
        }
        modelClass.isAssignableFrom(HomeViewModel::class.java) -> {
            HomeViewModel (repository as ProductListRepository)
        }

        modelClass.isAssignableFrom(DefaultErrorViewModel::class.java) -> {
            // This is the third branch that needs the Application, and a null app fails here with
            // NullPointerException.
            DefaultErrorViewModel (repository as DefaultErrorRepository, app!!)
        }
        // This is the last match before the else, where any other class throws
        // IllegalArgumentException, so a new view model needs its own branch added above it.
        modelClass.isAssignableFrom(OrdersListViewModel::class.java) -> {
            OrdersListViewModel(repository as BookmarkRepository)
        }
        else -> throw IllegalArgumentException("------ViewModel Class not found!")
    } as T
}
