/*
 * Pairs a field id with the params sent to save it.
 */
package com.talravan.ui.profile

data class ProfileFieldSave(val fieldId: String, val params: HashMap<String, String>)
