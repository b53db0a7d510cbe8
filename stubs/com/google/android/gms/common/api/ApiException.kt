// Stand-in for Google Play services' error of a failed call.
package com.google.android.gms.common.api

class ApiException(val statusCode: Int) : Exception("status $statusCode") {
	fun getStatusMessage() = message
}
