/*
 * Holds one city suggestion for autocomplete: its id and display label.
 */
package com.talravan.data.account.geo

data class CityAutocomplete(val id: String, val label: String) {
    companion object
}
