// Stand-in for the uni-app runtime, the plugin's host, and its activity.
package io.dcloud.uts

import android.app.Activity
import android.content.Intent

/**
 * HostActivity registers itself on construction and forwards each activity result to a copy of
 * every registered listener.
 */
object UTSAndroid {
	var activity: Activity? = null
	val listeners = mutableListOf<(Int, Int, Intent?) -> Unit>()

	fun getUniActivity() = activity

	fun onAppActivityResult(listener: (Int, Int, Intent?) -> Unit) = listeners.add(listener)

	fun offAppActivityResult() = listeners.clear()
}

class HostActivity : Activity() {
	init {
		UTSAndroid.activity = this
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		UTSAndroid.listeners.toList().forEach { it(requestCode, resultCode, data) }
	}
}

fun interface UTSCallback {
	fun invoke(vararg args: Any?)
}

object console {
	fun log(vararg args: Any?) = println(args.joinToString(" "))
}
