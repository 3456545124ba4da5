/*
 * Keeps an ordered list of home screen cells, each named by a type string, and places new cells by
 * the fixed order in HomeModelHelper. update replaces the first cell of a type, or inserts it
 * before the first present cell of a later type. updateUsers swaps a whole span of one type for a
 * new run. Every position lookup scans the list linearly.
 */
package com.zenneto.data.model.home

import com.zenneto.AumApp
import com.zenneto.data.realmAum.Autopromo
import com.zenneto.data.realmAum.LabArticle
import com.zenneto.data.realmAum.account.AccountSubscription
import com.zenneto.data.realmAum.user.User

class Home {
    val cells = ArrayList<HomeCell>()

    fun update(homeCell: HomeCell) {
        val position = findPositionOfType(homeCell.type)
        if (position == -1) {
            // not in the list => if type in the order, find the position where to add it
            val addPosition = findAddPositionOrder(homeCell.type)
            if (addPosition != -1) {
                cells.add(addPosition, homeCell)
            } else {
                cells.add(homeCell)
            }
        } else {
            // in the list => update it
            if (cells.size > position && cells[position].type == homeCell.type) cells[position] = homeCell
        }
    }

    /**
     * Clears the old span first, so no cell of this type remains and the lookup finds none. The
     * new cells then go before the first present cell of a later-ordered type. Example: with cells
     * [HomeNotifications, homeUsersFirstList, homeUsersFirstList, feature], removal leaves
     * [HomeNotifications, feature], and the new list is inserted at index 1.
     */
    fun updateUsers(type: String, cells: List<HomeCell>) {
        removeUsers(type)
        val position = findPositionOfType(type)
        if (position == -1) {
            val addPosition = findAddPositionOrder(type)
            if (addPosition != -1) {
                this.cells.addAll(addPosition, cells)
            } else {
                this.cells.addAll(cells)
            }
        }
    }

    /**
     * Removes only the first cell of the type and does nothing when none exists.
     */
    fun remove(type: String) {
        val position = findPositionOfType(type)
        if (position != -1) cells.removeAt(position)
    }

    private fun findPositionOfType(type: String): Int {
        if (cells.isEmpty()) return -1
        for ((i, cell) in cells.withIndex()) {
            if (cell.type == type) return i
        }
        return -1
    }

    private fun findLastPositionOfType(type: String): Int {
        if (cells.isEmpty()) return -1
        return cells.indexOfLast { it.type == type }
    }

    /**
     * Clears the inclusive span from the first to the last cell of this type, so cells of other
     * types lying between them go too.
     */
    private fun removeUsers(type: String) {
        val position = findPositionOfType(type)
        val lastPosition = findLastPositionOfType(type)
        if (position != -1 && lastPosition != -1) cells.subList(position, lastPosition+1).clear()
    }

    // Position of the first present cell whose type comes at or after addType in the order
    private fun findAddPositionOrder(addType: String): Int {
        var i = HomeModelHelper.order.indexOf(addType)
        if (i == -1) return -1
        var position = -1
        // Example: for homeUsersMoreButton (order index 5) in [HomeNotifications, feature, lab],
        // index 5 finds nothing, index 6 finds feature at position 1, so 1 is returned.
        while (i < HomeModelHelper.order.size && position == -1) {
            position = findPositionOfType(HomeModelHelper.order[i])
            i++
        }
        return position
    }

    /**
     * Most constructors fix the type string for one kind of content and fill only the matching
     * property, leaving the others null.
     */
    class HomeCell {
        var type: String
            private set
        var notification: HomeNotification? = null
            private set
        var charmsLeft: HomeCharmsLeft? = null
            private set
        var homeAutopromos: HomeAutopromos? = null
            private set
        var title: String? = null
            private set
        var button: String? = null
            private set
        var user: User? = null
            private set
        var feature: HomeFeature? = null
            private set
        var lab: HomeLab? = null
            private set

        constructor(notif: HomeNotification?) {
            this.type = "HomeNotifications"
            this.notification = notif
        }

        constructor(type: String, user: User?) {
            this.type = type
            this.user = user
        }

        constructor(charms: HomeCharmsLeft?) {
            this.type = "HomeCharmsLeft"
            this.charmsLeft = charms
        }

        constructor(autopromos: HomeAutopromos?) {
            this.type = "homeAutopromo"
            this.homeAutopromos = autopromos
        }

        /**
         * Sets title only for the two title types and button only for homeUsersMoreButton. Any
         * other type leaves both null, and label is passed to AumApp.getString.
         */
        constructor(type: String, label: Int) {
            this.type = type
            when(type) {
                "homeUsersFirstTitle", "homeUsersInfTitle" -> this.title = AumApp.getString(label)
                "homeUsersMoreButton" -> this.button = AumApp.getString(label)
            }
        }

        constructor(feature: HomeFeature?) {
            this.type = "feature"
            this.feature = feature
        }

        constructor(lab: HomeLab?) {
            this.type = "lab"
            this.lab = lab
        }
    }

    class HomeNotification(val baskets: Int = 0,
                           val charms: Int = 0,
                           val visits: Int = 0,
                           val sex: Int? = -1)

    class HomeCharmsLeft (val subscription: AccountSubscription?)

    class HomeAutopromos (val autopromos: List<Autopromo>)

    class HomeFeature(val bgPicture: String? = null,
                      val icon: Int?,
                      val label: String?)

    class HomeLab (val article: LabArticle)
}
