// Stand-in for Google Play services' tasks (the real ones need AndroidX): a completed task.
package com.google.android.gms.tasks

import android.app.Activity

class Task<T>(private val value: T?, val exception: Exception? = null) {
	val isSuccessful get() = exception == null

	val result get() = value as T

	fun getResult(type: Class<out Throwable>): T {
		if (type.isInstance(exception)) throw exception!!
		return result
	}

	fun addOnCompleteListener(listener: (Task<T>) -> Unit) = apply { listener(this) }

	fun addOnCompleteListener(activity: Activity, listener: (Task<T>) -> Unit) = addOnCompleteListener(listener)
}
