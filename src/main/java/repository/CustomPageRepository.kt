package repository

import app.probooster360.android.network.ApiInterface
import base.BaseBinding

class CustomPageRepository(val api: ApiInterface) : BaseBinding()
