/*
 * Holds an ApiInterface in a BaseBinding subclass with no calls of its own.
 */
package repository

import app.probooster360.android.network.ApiInterface
import base.BaseBinding

class ReviewsRepository(val api: ApiInterface) : BaseBinding()
