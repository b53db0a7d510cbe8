// Stand-in for Google Sign-In: the sign-in screen answers with an extra "idToken" or "statusCode".
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

object GoogleSignInOptions {
	val DEFAULT_SIGN_IN = this

	class Builder(options: GoogleSignInOptions) {
		/**
		 * The client ID is ignored in this stub, whereas the real builder requests an ID token for
		 * it.
		 */
		fun requestIdToken(serverClientId: String) = this
		fun requestEmail() = this
		fun build() = GoogleSignInOptions
	}
}

class GoogleSignInAccount(val idToken: String)

class GoogleSignInClient {
	fun getSignInIntent() = Intent("GOOGLE_SIGN_IN")
	fun revokeAccess() = Task(null)
	fun signOut() = Task(null)
}

object GoogleSignIn {
	fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient()

	fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount?> {
		val idToken = data?.getStringExtra("idToken") ?: return Task(null, ApiException((data ?: Intent()).getIntExtra("statusCode", 12501)))
		return Task(GoogleSignInAccount(idToken))
	}
}
