/*
 * Carries the ApiInterface in a BaseBinding subclass and adds no requests.
 */
package repository

import app.probooster360.android.network.ApiInterface
import base.BaseBinding

class DetailsRepository(val api: ApiInterface) : BaseBinding()
