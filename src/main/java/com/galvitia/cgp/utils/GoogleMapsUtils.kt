package com.galvitia.cgp.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.location.Address
import android.location.Geocoder
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.LatLngCpg
import com.galvitia.cgp.data.model.db.getMainTheater
import com.galvitia.cgp.ui.adapter.SearchMapItem
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import java.io.IOException

/**
 * A class to place the utils methods for the Google Maps
 * */
 class GoogleMapsUtils {

    companion object {

        const val TAG = "GoogleMapsUtils"
        const val DEFAULT_ZOOM = 12f
        const val DEFAULT_ZOOM_CINEMA_DETAIL = 15f
        const val ZOOM_COUNTRY = 5f

    }

    private var googleMap: GoogleMap? = null
    private var geoLocation: LatLng?= null

     /**
      * Get LatLng object needed by Google Maps API from a LatLngCgp object
      * @param position the LatLngCgp object to convert
      * */
    fun getLatLng(position: LatLngCpg): LatLng {
        // x is used as latitude and y as longitude.
        return LatLng(position.x, position.y)
    }
    fun getGeoLocation(): LatLng?{
        return  geoLocation
    }
    fun setGeoLocation(geoLocation: LatLng?) {
        this.geoLocation = geoLocation
    }
     /**
      * Set the user location on the maps as a marker
      * @param myLocationEnable the Boolean activate user location
      * */
    fun setMyLocationEnable(myLocationEnable: Boolean) {
        // Has no effect until googleMap has been set by the loadGoogleMaps callback. Enabling
        // requires location permission to have been granted.
        googleMap?.isMyLocationEnabled =  myLocationEnable
    }

     /**
      * Load Google Maps and set a callback, This method use when the layout has a fragment placed
      * @param fragmentManager the caller fragmentManager
      * @param id the fragment Id
      * */
    fun loadGoogleMaps(fragmentManager: FragmentManager, id: Int): GoogleMap? {
        // Setup google maps
        val mMapFragment = fragmentManager.findFragmentById(id) as SupportMapFragment?
        mMapFragment?.getMapAsync {
            googleMap = it
        }

        // getMapAsync delivers the map later, so this returns the map stored by an earlier
        // callback, or null before any callback has run.
        return googleMap
    }

     /**
      * Add new Marker on the Maps, This method use when the layout has a fragment placed
      * @param googleMapInput the Google Maps object
      * @param position the LatLng where to place the marker
      * @param title the Marker Title
      * @param snippet the Marker snippet
      * */
    private fun addMarker(googleMapInput: GoogleMap, position: LatLng, title: String? = null, snippet: String? = null) {

        // Markers added here always use the azure default pin. Title and snippet may be null.
        val options = MarkerOptions()
                .position(position)
                .title(title)
                .snippet(snippet)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))

        googleMapInput.addMarker(options)

    }

     /**
      * Move the Google maps camera to a position
      * @param googleMap the Google Maps object
      * @param latLng the LatLng where to put the camera
      * */
    fun centerGoogleMaps(googleMap: GoogleMap, latLng: LatLng) {
        // Jumps without animation to zoom 15, closer than the zoom of 12 used by animateCamera.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM_CINEMA_DETAIL))
    }

     /**
      * Move the Google maps camera to a position with animation
      * @param googleMap the Google Maps object
      * @param newLatLng the LatLng where to put the camera
      * */
    fun animateCamera(googleMap: GoogleMap, newLatLng: LatLng) {
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(newLatLng, DEFAULT_ZOOM))
    }

    /**
     * Load Google Maps, This method use when the layout calling method has no map fragment
     * @param fragment the caller fragment
     * @param cinema the Cinema to put on the Map
     * */
    fun loadMapsInFrame(fragment: Fragment, cinema: Cinema) {
        // Setup Google Maps
        try {
            val childFragmentManager = fragment.childFragmentManager
            val mapFragment = SupportMapFragment.newInstance()

            // The fragment's view must contain a container with id mapContainer. The map is
            // requested only after the transaction is committed.
            childFragmentManager.beginTransaction()
                    .replace(R.id.mapContainer, mapFragment).commit()

            mapFragment.getMapAsync {
                onMapReady(it, cinema)
            }
        } catch (e: Exception) {
            // Any failure while setting up the map is logged and swallowed, which leaves the
            // container without a map.
            BrcLog.e("CinemaInfoHolder", "Error Google maps: $e")
        }

    }

    /**
     * Called when the Google maps fragment is created
     * @param googleMap the Google map object
     * @param cinema the Cinema to put on the Map
     * */
    private fun onMapReady(googleMap: GoogleMap, cinema: Cinema) {
        // This map is never stored in googleMap, so setMyLocationEnable and getGeoLocation do not
        // apply to it.
        val googleMapsUtils = GoogleMapsUtils()

        // Check if the theater is not null and valid
       getMainTheater(cinema)?.let { theater ->
            // Check if the position is not null
           theater.gpsPosition?.let { position ->
                val convertedPosition = googleMapsUtils.getLatLng(position)
                // Move camera to desired position
                googleMapsUtils.centerGoogleMaps(googleMap, convertedPosition)
                // Place cinema Marker
                googleMapsUtils.addMarker(googleMap, convertedPosition, cinema.name)
            }
        }

    }

    /**
     * Init the place API
     * @param context the caller context
     * @return PlacesClient Object needed to make request
     * */
    private fun initPlaceSearch(context: Context): PlacesClient {
        // Initialize the SDK
        if (!Places.isInitialized()) {
            // Places is initialised once per process with the key from resources. Later calls only
            // create a new client.
            Places.initialize(context, context.getString(R.string.google_api))
        }
        // Create a new Places client instance
        return Places.createClient(context)
    }

    /**
     * Get the result of search location from the place API using the type write on the EditText
     * @param context the caller context
     * @param country not used, the search country is fixed
     * @param queryText the write on EditText searched value
     * @param successListener gets the locations found
     * */
    fun getSearchResults(context: Context, queryText: String, country: String, successListener: OnSuccessListener<List<SearchMapItem>>) {

        // The bounds only bias the ranking toward this rectangle and do not exclude results
        // outside it.
        val bounds = getCountryBound()

        // Use the builder to create a FindAutocompletePredictionsRequest.
        val request =
                FindAutocompletePredictionsRequest.builder()
                        // Call either setLocationBias() OR setLocationRestriction().
                        .setLocationBias(bounds)
                        .setCountry("TN")
                        .setTypeFilter(TypeFilter.ESTABLISHMENT)
                        .setQuery(queryText)
                        .build()

        val placesClient = initPlaceSearch(context)

        val callback: (FindAutocompletePredictionsResponse) -> Unit = { response ->
            successListener.onSuccess(convertAutoPredictionToSearchItem(response.autocompletePredictions))
        }

        placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener(callback)
                .addOnFailureListener { exception: Exception ->
                    if (exception is ApiException) {
                        // Only ApiException failures are logged, with their status code. Other
                        // failures pass without a log.
                        BrcLog.e(TAG, "Place not found: ${exception.statusCode}")
                    }
                }

    }

    /**
     * Used by getSearchResults()
     * This method return all the location found from the place API
     * @param listResult the result List
     * */
    private fun convertAutoPredictionToSearchItem(listResult: List<AutocompletePrediction>): List<SearchMapItem> {
        val convertedList = mutableListOf<SearchMapItem>()

        listResult.forEach {
            convertedList.add(convertAutoPredictionToSearchItem(it))
        }

        return convertedList
    }

    /**
     * Used by getSearchResults()
     * This method converts one AutocompletePrediction to a SearchMapItem
     * @param result the AutocompletePrediction to convert
     * */
    private fun convertAutoPredictionToSearchItem(result: AutocompletePrediction): SearchMapItem {
        // A null style means no character styling is applied. trimIndent removes common leading
        // indentation and blank first and last lines.
        val mainText = result.getPrimaryText(null).toString().trimIndent()
        val subText = result.getSecondaryText(null).toString().trimIndent()
        return SearchMapItem(R.drawable.ic_location, mainText, subText, -5, result.placeId)
    }

    /**
     * Get the place details from the place API
     * @param context the caller context
     * @param placeId the place id
     * @param address the location details as string
     * @param successListener OnSuccessListener callback
     * */
    fun getPlaceByPlaceId(context: Context, placeId: String? = null, address: String? = null, successListener: OnSuccessListener<in FetchPlaceResponse>) {
        val placesClient = initPlaceSearch(context)

        val placeFields: List<Place.Field>
        // A placeId takes priority and asks only for ID and location. With no id and a null or
        // empty address, no request is made; with an address, its first match gives the place.
        when {
            placeId != null -> {
                placeFields = listOf(Place.Field.ID, Place.Field.LAT_LNG)
            }
            address.isNullOrEmpty() -> {
                return
            }
            else -> {
                placeFields = listOf(Place.Field.ADDRESS, Place.Field.LAT_LNG)
            }
        }

        val placeIdTask: Task<String?> = if (placeId != null) Tasks.forResult(placeId) else placesClient
                .findAutocompletePredictions(FindAutocompletePredictionsRequest.builder().setQuery(address!!).build())
                .onSuccessTask { Tasks.forResult(it!!.autocompletePredictions.firstOrNull()?.placeId) }
        placeIdTask.onSuccessTask { placesClient.fetchPlace(FetchPlaceRequest.newInstance(it, placeFields)) }
                .addOnSuccessListener(successListener)
                .addOnFailureListener { exception: Exception ->
                    if (exception is ApiException) {
                        // Only ApiException failures are logged. The success listener is not
                        // called on failure.
                        BrcLog.e(TAG, "Place not found: ${exception.message}")
                    }
                }
    }

    /**
     * Get the country bound, used to setLocationBias() method: Tunisia
     * */
    private fun getCountryBound(): RectangularBounds {
        // The southwest corner comes first and the northeast corner second, as
        // RectangularBounds.newInstance expects.
        return RectangularBounds.newInstance(
                LatLng(30.230236, 7.524833),
                LatLng(37.543915, 11.598278))
    }

    /**
     * Get the LatLng from the cinema address with GeoCoder
     * @param context the caller context
     * @param strAddress the address to look up
     * */
    fun getLocationFromAddress(context: Context, strAddress: String?): LatLng? {

        val coder = Geocoder(context)
        val address: List<Address>?
        var latLng: LatLng? = null

        // strAddress must not be null: the resulting NullPointerException is not an IOException,
        // so it is not caught here. Up to five matches are requested, and only the first is used.
        try {
            // May throw an IOException
            address = coder.getFromLocationName(strAddress!!, 5)
            if (address.isNullOrEmpty()) {
                return null
            }
            val location = address[0]

            latLng = LatLng(location.latitude, location.longitude)

        } catch (ex: IOException) {

            // On an IOException the trace is printed and null is returned.
            ex.printStackTrace()
        }

        return latLng
    }

    fun getMarkerIconFromDrawable(context: Context, id: Int): BitmapDescriptor? {
        val drawable: Drawable? = ContextCompat.getDrawable(context, id)
        val canvas = Canvas()
        if (drawable != null) {
            // The bitmap is 50 pixels wider and taller than the drawable's intrinsic size, and the
            // drawable is stretched to fill it, e.g. a 48 by 48 icon becomes 98 by 98.
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth + 50, drawable.intrinsicHeight + 50, Bitmap.Config.ARGB_8888)
            canvas.setBitmap(bitmap)
            drawable.setBounds(0, 0, drawable.intrinsicWidth + 50 , drawable.intrinsicHeight + 50)
            drawable.draw(canvas)
            return BitmapDescriptorFactory.fromBitmap(bitmap)
        }
        // Returns null when no drawable is returned for id.
        return null
    }

    // method definition for custom marker icon.
    private fun addMapCinemaMarker(googleMap: GoogleMap, latLng: LatLng, markerInfos: String?, icon: BitmapDescriptor? = null) {
        // Without an icon the default marker is kept. markerInfos is stored as the marker's tag
        // and can be read back from the marker.
        val markerOptions = MarkerOptions().position(latLng)

        icon?.let {
            markerOptions.icon(icon)
        }
        val marker = googleMap.addMarker(markerOptions)
        marker?.tag = markerInfos
    }

}
