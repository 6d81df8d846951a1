/*
 * Stand-in for the Google Places SDK (com.google.android.libraries.places), which no registry here
 * serves: it answers the autocomplete and place lookups the app makes from the device's Geocoder.
 * A place's id is its position, "latitude,longitude".
 */
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient

object Places {

    private var apiKey: String? = null

    @JvmStatic fun isInitialized(): Boolean = apiKey != null

    @JvmStatic fun initialize(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }

    @JvmStatic fun createClient(context: Context): PlacesClient {
        check(isInitialized()) { "Places must be initialized first." }
        return PlacesClient(context.applicationContext ?: context)
    }
}
