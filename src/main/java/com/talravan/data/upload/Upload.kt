/*
 * Holds one upload's id, request method, optional headers, target url and token.
 */
package com.talravan.data.upload

class Upload(
    val id: String,
    val method: String,
    val headers: List<String>?,
    val url: String,
    val token: String
) {
    companion object
}
