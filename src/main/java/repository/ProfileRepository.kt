/*
 * Carries an ApiInterface over BaseBinding without declaring any requests.
 */
package repository

import app.probooster360.android.network.ApiInterface
import base.BaseBinding

class ProfileRepository(val api: ApiInterface) : BaseBinding()
