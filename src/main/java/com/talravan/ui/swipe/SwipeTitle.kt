/*
 * Closed set of swipe screen titles, where the Charms, SecretAdmirers and UserList variants carry
 * a count or text.
 */
package com.talravan.ui.swipe

sealed class SwipeTitle {
    data object Logo : SwipeTitle()
    data object Recommendations : SwipeTitle()
    data class Charms(val count: Int) : SwipeTitle()
    data class SecretAdmirers(val count: Int) : SwipeTitle()
    data class UserList(val title: String) : SwipeTitle()
}
