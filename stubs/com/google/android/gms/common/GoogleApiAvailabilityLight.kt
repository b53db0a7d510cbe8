// Stand-in for Google Play services' check: they are there where their package is installed.
package com.google.android.gms.common

import android.content.Context

object ConnectionResult {
	const val SUCCESS = 0
}

object GoogleApiAvailabilityLight {
	fun getInstance() = this

	fun isGooglePlayServicesAvailable(context: Context) =
		if (context.packageManager.getInstalledPackages(0).any { it.packageName == "com.google.android.gms" }) ConnectionResult.SUCCESS else 1
}
