/*
 * Holds the ApiInterface on top of BaseBinding and declares no calls.
 */
package repository

import app.probooster360.android.network.ApiInterface
import base.BaseBinding

class AdditionalFieldRepository(val api: ApiInterface) : BaseBinding()
