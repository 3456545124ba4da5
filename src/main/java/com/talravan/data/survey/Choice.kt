/*
 * Survey answer option whose selection flag starts false.
 */
package com.talravan.data.survey

import kotlinx.serialization.Serializable

@Serializable
class Choice(
    val id: String,
    val text: String? = null
) {
    var selectedChoice: Boolean = false
}
