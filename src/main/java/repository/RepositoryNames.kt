/*
 * Type aliases that tie each name ViewModelFactory uses to a repository class from the repository,
 * repositories or app.repository package.
 */
package repository

/**
 * The names under which ViewModelFactory knows the repositories that its view models take.
 */
typealias SplashRepository = app.repository.DashboardRepository
typealias MyAppsRepository = repositories.PagedRepository
typealias MenuRepository = repositories.PairRepository
typealias PageListRepository = app.repository.ListOrdersRepository
typealias PostListRepository = ProductRepository
/**
 * LoginRepository is repositories.OrderRepository, whereas CategoryRepository below is this
 * package's own OrderRepository. They share a simple name but are different classes.
 */
typealias LoginRepository = repositories.OrderRepository
typealias CategoryRepository = OrderRepository
typealias BillingRepository = repositories.ListRepository
typealias ShippingRepository = repositories.ShippingRepository
typealias ApplyCouponRepository = repositories.StatusRepository
typealias RewardsRepository = repositories.DiscountRepository
typealias AddressRepository = repositories.CatalogRepository
/**
 * Likewise, app.repository.PagedRepository here is a different class from the
 * repositories.PagedRepository behind MyAppsRepository.
 */
typealias MyOrdersRepository = app.repository.PagedRepository
typealias ProductListRepository = HomeRepository
typealias BookmarkRepository = app.repository.BookmarkRepository
