/*
 * An ApiInterface holder over BaseBinding with no requests of its own.
 */
package repository

import app.probooster360.android.network.ApiInterface
import base.BaseBinding

class FieldEditorRepository(val api: ApiInterface) : BaseBinding()
