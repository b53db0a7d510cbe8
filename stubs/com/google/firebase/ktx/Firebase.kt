// Stand-in for Firebase's entry point.
package com.google.firebase.ktx

object Firebase
