/*
 * Immutable dashboard state that defaults to no data and no error.
 */
package app.viewmodel

import app.probooster360.android.network.models.asyncDashboard.DashboardData

data class DashboardState(val data: DashboardData? = null, val isError: Boolean = false)
