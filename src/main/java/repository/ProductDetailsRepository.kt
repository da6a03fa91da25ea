/*
 * Stores an ApiInterface beside BaseBinding; no calls are declared here.
 */
package repository

import app.probooster360.android.network.ApiInterface
import base.BaseBinding

class ProductDetailsRepository(val api: ApiInterface) : BaseBinding()
