/*
 * Signs users in with Google through Play services, then into Firebase with the Google ID token,
 * and reports sign-in status, the current user, a refreshed ID token and sign-out. The ByJs
 * functions are thin wrappers that hand results to a UTSCallback. signIn stores its
 * GoogleSignInClient in a top-level variable so signOut can later revoke Google access. Without an
 * earlier signIn in the same process, signOut only signs out of Firebase.
 */
package uts.sdk.modules.snSigninGoogle

import android.content.Intent

import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.console

/**
 * True only when the Play services check returns SUCCESS; the uni activity must already exist
 * because it is non-null asserted.
 */
fun isSupportGMS(): Boolean {
	val googleAPI = com.google.android.gms.common.GoogleApiAvailabilityLight.getInstance()
	return googleAPI.isGooglePlayServicesAvailable(UTSAndroid.getUniActivity()!!) == com.google.android.gms.common.ConnectionResult.SUCCESS
}

fun isLoggedIn(): Boolean {
	return Firebase.auth.currentUser != null
}

/**
 * With no Firebase user this returns a default UserInfo rather than null.
 */
fun getCurrentUser(): UserInfo {
	if (Firebase.auth.currentUser == null) {
		return UserInfo()
	}
	val currentUser = Firebase.auth.currentUser!!
	return UserInfo(currentUser.displayName, currentUser.email, currentUser.uid)
}

/**
 * getIdToken(true) forces a refresh. The callback gets 0 and the token on success, or -1 and an
 * empty string when no user is signed in or the refresh fails.
 */
fun getIdToken(callback: (code: Number, idToken: String) -> Unit) {
	if (Firebase.auth.currentUser == null) {
		return callback(-1, "")
	}
	val currentUser = Firebase.auth.currentUser!!
	currentUser.getIdToken(true)
		.addOnCompleteListener({ task ->
   		if (task.isSuccessful) {
    			val idToken = task.result.token!!
   			callback(0, idToken)
   		} else callback(-1, "")
   	})
}

var _idToken:String? = null
var googleSignInClient:com.google.android.gms.auth.api.signin.GoogleSignInClient ? = null

/**
 * Firebase sign-out happens at once; the Google revoke and sign-out chain runs only when an
 * earlier signIn set googleSignInClient.
 */
fun signOut(){
	Firebase.auth.signOut()
	googleSignInClient?.revokeAccess()?.addOnCompleteListener({ _ ->
   	googleSignInClient?.signOut()?.addOnCompleteListener({ _ ->
			console.log("signOut")
		})
	})
}

fun signIn(params:SignInParams,callback : (SignInResult)->Unit){
	val RC_SIGN_IN = 9001
	var activity = UTSAndroid.getUniActivity()!!
	val auth = Firebase.auth
	// The result listener is registered before the intent is launched. It is removed after the
	// first activity result it sees, whatever that result's request code.
	UTSAndroid.onAppActivityResult({requestCode:Int, resultCode:Int, intent:Intent? ->
			if (requestCode == RC_SIGN_IN) {
				// getResult throws ApiException when Google sign-in failed, and the catch below
				// reports its status message and code.
				val taskResult = com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(intent)
				try {
					// Google Sign In was successful, authenticate with Firebase
					val account = taskResult.getResult(com.google.android.gms.common.api.ApiException::class.java)!!
					_idToken = account.idToken!!
					// The ID token is present because the options below call requestIdToken; the
					// access token is null.
					val credential = com.google.firebase.auth.GoogleAuthProvider.getCredential(account.idToken!!, null)
					auth.signInWithCredential(credential).addOnCompleteListener(activity, { task ->
										if (task.isSuccessful) {
											// Sign in success, report the signed-in user's information
											console.log("signInWithCredential:success")
											val currentUser = auth.currentUser!!
											callback(SignInResult(0, "success",null,UserInfo(currentUser.displayName,currentUser.email,currentUser.uid)))
										} else {
											// Sign in failed, report the error message
											console.log("signInWithCredential:failure", task.exception)
											callback(SignInResult(-1,task.exception!!.message))
										}
									})
				} catch (e: com.google.android.gms.common.api.ApiException) {
					// Google Sign In failed, report the status
					console.log("Google sign in failed", e)
					callback(SignInResult(-1, e.getStatusMessage(),e.statusCode))
				}
			}
			UTSAndroid.offAppActivityResult()
		})
	val gso = com.google.android.gms.auth.api.signin.GoogleSignInOptions.Builder(com.google.android.gms.auth.api.signin.GoogleSignInOptions.DEFAULT_SIGN_IN)
	.requestIdToken(params.serverClientId)
	.requestEmail()
	.build()
	val mGoogleSignInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(activity, gso)
	val signInIntent = mGoogleSignInClient.getSignInIntent()
	activity.startActivityForResult(signInIntent, RC_SIGN_IN)
	// Kept so that signOut can revoke access for this account.
	googleSignInClient = mGoogleSignInClient
}

fun isSupportGMSByJs(): Boolean {
	return isSupportGMS()
}

fun isLoggedInByJs(): Boolean {
	return isLoggedIn()
}

fun getCurrentUserByJs(): UserInfo {
	return getCurrentUser()
}

fun getIdTokenByJs(callback: UTSCallback) {
	getIdToken({ code: Number, token: String ->
		callback.invoke(code, token)
	})
}

fun signOutByJs() {
	signOut()
}

/**
 * Only serverClientId is copied from the JSON params.
 */
fun signInByJs(params: SignInParamsJSONObject, callback: UTSCallback) {
	signIn(SignInParams(params.serverClientId), { result: SignInResult ->
		callback.invoke(result)
	})
}
