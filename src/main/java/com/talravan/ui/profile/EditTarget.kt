/*
 * Pairs an optional config profile field id with an optional redirection id.
 */
package com.talravan.ui.profile

data class EditTarget(val configProfileFieldId: String?, val redirectionFieldId: String? = null)
