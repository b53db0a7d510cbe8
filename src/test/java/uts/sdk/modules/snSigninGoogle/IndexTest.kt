/*
 * Robolectric tests drive the plugin's JavaScript-facing functions against the stub Google and
 * Firebase classes. Each test answers the started sign-in screen with a crafted intent and records
 * the callback arguments. The tests check Play services detection, a full sign-in, token and
 * sign-out cycle, and two failure paths.
 */
package uts.sdk.modules.snSigninGoogle

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import io.dcloud.uts.HostActivity
import io.dcloud.uts.UTSCallback
import java.util.Base64
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IndexTest {
	/**
	 * Building the activity runs HostActivity's init, which makes it UTSAndroid's activity for the
	 * plugin code.
	 */
	private val activity = Robolectric.setupActivity(HostActivity::class.java)
	private val calls = mutableListOf<List<Any?>>()
	/**
	 * Stores each callback's arguments as one list, so the checks can read the latest call from
	 * calls.last().
	 */
	private val callback = UTSCallback { calls.add(it.toList()) }

	private fun signIn(answer: Intent): Any? {
		signInByJs(SignInParamsJSONObject("client"), callback)
		// Answers the intent the plugin started, and HostActivity hands that answer to every
		// registered activity-result listener.
		shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, answer)
		return calls.last()[0]
	}

	@Test
	fun isSupportGMS() {
		assertFalse(isSupportGMSByJs())
		shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
		assertTrue(isSupportGMSByJs())
	}

	@Test
	fun signInThenOut() {
		// Builds a three-part token whose middle part is the URL-safe Base64 of the claims, from
		// which the stub Firebase reads sub, email and name.
		val token = "h." + Base64.getUrlEncoder().encodeToString("""{"sub":"u1","email":"a@b.c","name":"Ann"}""".toByteArray()) + ".s"
		val user = UserInfo("Ann", "a@b.c", "u1")
		assertEquals(SignInResult(0, "success", null, user), signIn(Intent().putExtra("idToken", token)))
		assertTrue(isLoggedInByJs())
		assertEquals(user, getCurrentUserByJs())
		getIdTokenByJs(callback)
		assertEquals(listOf(0, token), calls.last())
		// Once the shadow reports no active default network, the token request is expected to
		// answer -1 with an empty string.
		shadowOf(activity.getSystemService(android.net.ConnectivityManager::class.java)).setDefaultNetworkActive(false)
		getIdTokenByJs(callback)
		assertEquals(listOf(-1, ""), calls.last())
		signOutByJs()
		assertFalse(isLoggedInByJs())
		// After sign-out the current user comes back as a UserInfo with every field null.
		assertEquals(UserInfo(), getCurrentUserByJs())
		getIdTokenByJs(callback)
		assertEquals(listOf(-1, ""), calls.last())
	}

	@Test
	fun signInFails() {
		// With no idToken extra, the stub fails with this status code, which the result carries
		// along with its message.
		assertEquals(SignInResult(-1, "status 12502", 12502), signIn(Intent().putExtra("statusCode", 12502)))
		// A token without dots has no second part to decode, so sign-in fails with the
		// malformed-credential message.
		assertEquals(SignInResult(-1, "malformed credential"), signIn(Intent().putExtra("idToken", "x")))
	}
}
