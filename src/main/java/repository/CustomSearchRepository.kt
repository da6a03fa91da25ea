/*
 * Carries an ApiInterface over BaseBinding and declares no requests of its own.
 */
package repository

import app.probooster360.android.network.ApiInterface
import base.BaseBinding

class CustomSearchRepository(val api: ApiInterface) : BaseBinding()
