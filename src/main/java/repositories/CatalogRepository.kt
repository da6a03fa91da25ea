/*
 * Holds an ApiInterface and inherits safeApiCall, but declares no calls of its own.
 */
package repositories

import app.probooster360.android.network.ApiInterface
import base.BaseBinding

class CatalogRepository(private val api: ApiInterface) : BaseBinding()
