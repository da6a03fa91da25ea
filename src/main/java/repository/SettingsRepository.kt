/*
 * Stores the ApiInterface over BaseBinding and declares no requests.
 */
package repository

import app.probooster360.android.network.ApiInterface
import base.BaseBinding

class SettingsRepository(val api: ApiInterface) : BaseBinding()
