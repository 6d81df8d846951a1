/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves.
 * Requests go out through OkHttp and answers are parsed with the parser factory set.
 *
 * The setting `cgp.backend` (a system property, host:port) points the hosts that end in
 * ".example" at this machine: such a request goes to http://<cgp.backend> with the same path and
 * query, its first host kept in the X-Forwarded-Host header.
 */
package com.androidnetworking

import android.content.Context
import com.androidnetworking.gsonparserfactory.GsonParserFactory
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient

object AndroidNetworking {

    internal var okHttpClient: OkHttpClient = OkHttpClient()
    internal var parserFactory: GsonParserFactory = GsonParserFactory()

    @JvmStatic
    fun initialize(context: Context) {
        okHttpClient = OkHttpClient()
    }

    @JvmStatic
    fun setParserFactory(parserFactory: GsonParserFactory) {
        this.parserFactory = parserFactory
    }

    /**
     * Sends the hosts ending in ".example" to the address of the setting cgp.backend, when set.
     * The start command and the tests put it on the app's Picasso too.
     */
    val exampleHosts = Interceptor { chain ->
        val request = chain.request()
        val backend = System.getProperty("cgp.backend")
        if (backend.isNullOrBlank() || !request.url.host.endsWith(".example")) {
            chain.proceed(request)
        } else {
            val target = "http://$backend".toHttpUrl()
            val url = request.url.newBuilder().scheme("http").host(target.host).port(target.port).build()
            chain.proceed(request.newBuilder().url(url).header("X-Forwarded-Host", request.url.host).build())
        }
    }
}
