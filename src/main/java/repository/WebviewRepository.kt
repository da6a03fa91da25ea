/*
 * An ApiInterface holder on BaseBinding that declares no calls.
 */
package repository

import app.probooster360.android.network.ApiInterface
import base.BaseBinding

class WebviewRepository(val api: ApiInterface) : BaseBinding()
