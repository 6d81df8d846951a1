/* Stand-in for the Places SDK (see api/Places.kt): its client, requests and answers. */
package com.google.android.libraries.places.api.net

import android.content.Context
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.TypeFilter

class PlacesClient internal constructor(private val context: Context) {

    /** The Geocoder's matches of the query, up to five. */
    @Suppress("DEPRECATION")
    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> = try {
        // Runs the Geocoder synchronously into a finished Task; the real client queries the Places
        // service asynchronously.
        val addresses = Geocoder(context).getFromLocationName(request.query ?: "", 5) ?: emptyList()
        Tasks.forResult(FindAutocompletePredictionsResponse(addresses.map {
            AutocompletePrediction("${it.latitude},${it.longitude}", it.featureName ?: it.getAddressLine(0) ?: "", it.locality ?: "")
        }))
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    /** The place of an id ("latitude,longitude"). */
    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val position = request.placeId?.split(",")?.mapNotNull { it.toDoubleOrNull() }
        if (position?.size != 2) return Tasks.forException(IllegalArgumentException("Unknown place ${request.placeId}"))
        val latLng = LatLng(position[0], position[1])
        // The address stays null even when requested, unlike the real SDK.
        return Tasks.forResult(FetchPlaceResponse(Place(request.placeId, null, latLng.takeIf { Place.Field.LAT_LNG in request.placeFields })))
    }
}

class FetchPlaceRequest private constructor(val placeId: String?, val placeFields: List<Place.Field>) {
    companion object {
        @JvmStatic fun newInstance(placeId: String?, placeFields: List<Place.Field>) = FetchPlaceRequest(placeId, placeFields)
    }
}

class FetchPlaceResponse(val place: Place)

class FindAutocompletePredictionsRequest private constructor(val query: String?, val country: String?) {

    class Builder {
        private var query: String? = null
        private var country: String? = null
        /**
         * Bounds, country and type filter never narrow this stub's lookup, unlike the real SDK.
         */
        fun setLocationBias(bounds: RectangularBounds) = this
        fun setCountry(country: String) = apply { this.country = country }
        fun setTypeFilter(filter: TypeFilter) = this
        fun setQuery(query: String) = apply { this.query = query }
        fun build() = FindAutocompletePredictionsRequest(query, country)
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}

class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)
