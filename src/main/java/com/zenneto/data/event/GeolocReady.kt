/*
 * Declares an empty class with no state or behaviour.
 */
package com.zenneto.data.event

class GeolocReady
