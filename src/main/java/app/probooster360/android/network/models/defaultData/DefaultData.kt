/*
 * Gson maps the settings JSON onto these nested classes by property name, since none carries a
 * serialized-name annotation, so each property must spell its JSON key exactly, whether snake_case
 * or camelCase. Every field is nullable with a null default, so a key missing from the JSON leaves
 * null, and readers walk the tree with safe calls, as HomeActivity does for
 * theme.base_style.button_color.
 */
package app.probooster360.android.network.models.defaultData

/**
 * The app's settings: theme, post settings, monetization and the API URLs. Only the fields the app
 * reads are modelled.
 */
data class DefaultData(
    val theme: Theme? = null,
    val api_version_info: ApiVersionInfo? = null,
    val currency_symbol: String? = null
)

data class Theme(
    val app_settings: AppSettings? = null,
    val app_monetization: AppMonetization? = null,
    val base_style: BaseStyle? = null
)

data class AppSettings(
    val general_settings: GeneralSettings? = null,
    val post_settings: PostSettings? = null
)

/**
 * These flags are Int, so the JSON must hold numbers here; a true or false value makes Gson's
 * parse throw.
 */
data class GeneralSettings(
    val guest_browsing_allowed_bool: Int? = null,
    val disable_login_signup_module: Int? = null,
    val offline_mode: Int? = null
)

data class PostSettings(
    val show_author_on_post_listing_page: Int? = null,
    val show_publish_date_for_listing: Int? = null,
    val enable_bookmarking: Int? = null,
    val posts_view_style: String? = null,
    val imageRatioOnPostListingPage: String? = null,
    val imageShapeOnPostListingPage: String? = null,
    val show_excerpt: Int? = null,
    val enable_web_view_interface_bool: Int? = null
)

data class AppMonetization(
    val implementation_version: String? = null,
    val android: MonetizationSettings? = null
)

/**
 * Both lists may hold null elements as well as be null themselves, so each entry needs its own
 * null check.
 */
data class MonetizationSettings(
    val blog_lists_page_toggle: Int? = null,
    val blog_lists_page_ads: List<AdUnit?>? = null,
    val screen_ads: List<ScreenAd?>? = null
)

/** The ad of one screen: HTML code or a URL, or else an ad unit id. */
data class ScreenAd(
    val screen: String? = null,
    val ad_code: String? = null,
    val ad_unit_id: String? = null,
    val ad_position: String? = null,
    val ad_height: Int? = null
)

data class AdUnit(
    val ad_unit_id: String? = null,
    val ad_position: String? = null
)

/**
 * button_color is a plain string, while button_text_color is an object holding a colorList.
 */
data class BaseStyle(
    val button_color: String? = null,
    val button_text_color: ColorModel? = null
)

data class ColorModel(val colorList: List<String>? = null)

data class ApiVersionInfo(
    val api_user_login: ApiUrl? = null,
    val api_ams_wc_get_bookmarks: ApiUrl? = null,
    val api_ams_wc_post_bookmarks_add: ApiUrl? = null,
    val api_ams_wc_post_bookmarks_remove: ApiUrl? = null
)

/**
 * Wraps one URL string under the camelCase key apiUrl.
 */
data class ApiUrl(val apiUrl: String? = null)
