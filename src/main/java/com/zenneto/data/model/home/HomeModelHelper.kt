/*
 * Lists home cell types in display order, and Home uses each index here to decide where new cells
 * are inserted.
 */
package com.zenneto.data.model.home

object HomeModelHelper {
    val order = listOf("HomeNotifications",
            "HomeCharmsLeft",
            "homeAutopromo",
            "homeUsersFirstTitle",
            "homeUsersFirstList",
            "homeUsersMoreButton",
            "feature",
            "lab",
            "homeUsersInfTitle",
            "homeUsersInfList")
}
