/* Stand-in for the Places SDK (see api/Places.kt): its place models. */
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.style.CharacterStyle
import com.google.android.gms.maps.model.LatLng

class Place(val id: String?, val address: String?, val latLng: LatLng?) {
    enum class Field { ID, ADDRESS, LAT_LNG }
}

class AutocompletePrediction(val placeId: String, private val primaryText: String, private val secondaryText: String) {
    /**
     * Ignores style, which the real SDK applies to the text's matched parts.
     */
    fun getPrimaryText(style: CharacterStyle?): SpannableString = SpannableString(primaryText)
    fun getSecondaryText(style: CharacterStyle?): SpannableString = SpannableString(secondaryText)
}

class RectangularBounds private constructor(val southwest: LatLng, val northeast: LatLng) {
    companion object {
        @JvmStatic fun newInstance(southwest: LatLng, northeast: LatLng) = RectangularBounds(southwest, northeast)
    }
}

enum class TypeFilter { ADDRESS, ESTABLISHMENT }
