package com.zenneto.ui.fragment.logged.secondary

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

// Swallows map clicks so they do nothing
object ProfileOtherMapClickListener : GoogleMap.OnMapClickListener {

    override fun onMapClick(latLng: LatLng?) {}
}
