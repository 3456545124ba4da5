/*
 * Sends one authenticated form request from a test directly to the local stubs.backend server, the
 * way the given member's app would. It fails the test unless the answer is in the 2xx range.
 */
package com.talravan.testing

import java.net.HttpURLConnection
import java.net.URI
import org.junit.Assert.assertTrue
import stubs.backend.Account
import stubs.backend.Stopper

/** [from] calls the backend stand-in's API as that member's own app would; the call must succeed. */
fun Stopper.calls(from: Account, method: String, path: String, form: String = "") {
    val connection = URI("http://127.0.0.1:$port/api/$path").toURL().openConnection() as HttpURLConnection
    connection.requestMethod = method
    connection.doOutput = true
    // A fresh token pair is issued from the server's own store for the caller, and only its first
    // element is sent as the bearer token.
    connection.setRequestProperty("Authorization", "Bearer " + store.issueTokens(from).first)
    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
    // The body is always written, even when it is empty; reading responseCode afterwards completes
    // the exchange.
    connection.outputStream.use { it.write(form.toByteArray()) }
    // Any status from 200 to 299 passes; on failure the message gives the method, the path and the
    // code.
    assertTrue("$method $path: ${connection.responseCode}", connection.responseCode in 200..299)
}
