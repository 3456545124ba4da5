/*
 * Email and password snapshot returned by beginSignIn for one attempt.
 */
package com.talravan.ui.launch

data class SignInCredentials(
    val email: String,
    val password: String
)
