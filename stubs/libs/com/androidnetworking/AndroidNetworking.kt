/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves.
 * It hands the app's requests on to OkHttp and parses answers with the parser factory set.
 */
package com.androidnetworking

import android.content.Context
import com.androidnetworking.gsonparserfactory.GsonParserFactory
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
}
