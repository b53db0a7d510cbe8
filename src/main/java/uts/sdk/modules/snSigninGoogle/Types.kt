/*
 * Value types for sign-in input, user fields, and a result carrying a code, message, optional
 * status code and user.
 */
package uts.sdk.modules.snSigninGoogle

data class UserInfo(val displayName: String? = null, val email: String? = null, val uid: String? = null)

data class SignInParams(val serverClientId: String)

typealias SignInParamsJSONObject = SignInParams

data class SignInResult(val code: Number, val message: String?, val statusCode: Number? = null, val user: UserInfo? = null)
