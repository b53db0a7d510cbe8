// Stand-in for Google Play services' tasks (the real ones need AndroidX): a completed task.
package com.google.android.gms.tasks

import android.app.Activity

class Task<T>(val result: T, val exception: Exception? = null) {
	val isSuccessful get() = exception == null

	fun getResult(type: Class<out Throwable>) = if (type.isInstance(exception)) throw exception!! else result

	fun addOnCompleteListener(listener: (Task<T>) -> Unit) = apply { listener(this) }

	fun addOnCompleteListener(activity: Activity, listener: (Task<T>) -> Unit) = addOnCompleteListener(listener)
}
