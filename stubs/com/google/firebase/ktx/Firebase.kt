// Stand-in for Firebase's Kotlin entry point (firebase-common-ktx): the receiver of the product getters.
package com.google.firebase.ktx

object Firebase
