/*
 * Only stores the ApiInterface beside BaseBinding; no requests are declared here.
 */
package repository

import app.probooster360.android.network.ApiInterface
import base.BaseBinding

class DefaultErrorRepository(val api: ApiInterface) : BaseBinding()
