// Stand-in for Firebase Authentication: it signs in the user that a Google ID token's claims name.
package com.google.firebase.auth

import android.util.Base64
import com.google.android.gms.tasks.Task
import org.json.JSONObject

class AuthCredential(val idToken: String)

object GoogleAuthProvider {
	fun getCredential(idToken: String, accessToken: String?) = AuthCredential(idToken)
}

class GetTokenResult(val token: String)

class FirebaseUser(val uid: String, val email: String?, val displayName: String?, private val idToken: String) {
	fun getIdToken(forceRefresh: Boolean) = Task(GetTokenResult(idToken), if (io.dcloud.uts.UTSAndroid.activity!!.getSystemService(android.net.ConnectivityManager::class.java)?.activeNetwork == null) Exception("offline") else null)
}

class FirebaseAuth {
	var currentUser: FirebaseUser? = null

	/**
	 * Decodes the claims locally without verifying them and returns the user itself, whereas the
	 * real call contacts Firebase and yields an AuthResult.
	 */
	fun signInWithCredential(credential: AuthCredential) = try {
		val claims = JSONObject(String(Base64.decode(credential.idToken.split(".")[1], Base64.URL_SAFE)))
		currentUser = FirebaseUser(claims.getString("sub"), claims.optString("email", null), claims.optString("name", null), credential.idToken)
		Task(currentUser)
	} catch (e: Exception) {
		Task<FirebaseUser?>(null, IllegalArgumentException("malformed credential"))
	}

	fun signOut() {
		currentUser = null
	}
}
