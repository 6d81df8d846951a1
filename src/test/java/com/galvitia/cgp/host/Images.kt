package com.galvitia.cgp.host

import android.content.Context
import com.androidnetworking.AndroidNetworking
import com.galvitia.cgp.utils.PicassoCustom
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.OkHttpClient

/**
 * Gives the app a Picasso whose image hosts (*.example) reach the backend stand-in, as the
 * AndroidNetworking stand-in does for the API calls; the app itself built one at start.
 */
fun routeImagesToBackend(context: Context) {
    val client = OkHttpClient.Builder().addInterceptor(AndroidNetworking.exampleHosts).build()
    val picasso = Picasso.Builder(context).downloader(OkHttp3Downloader(client)).build()
    PicassoCustom::class.java.getDeclaredField("picasso").apply { isAccessible = true }.set(null, picasso)
}
