/*
 * Passes each call through an OkHttp HttpLoggingInterceptor whose lines go to the given Logger; it
 * logs nothing until setLevel picks a level above NONE.
 */
package com.galvitia.cgp.data.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Logs the app's HTTP calls through a [Logger], at the level set.
 */
class BrcLoggingInterceptor(logger: Logger) : Interceptor {

    interface Logger {
        fun log(message: String)
    }

    enum class Level { NONE, BASIC, HEADERS, BODY }

    private val interceptor = HttpLoggingInterceptor { logger.log(it) }

    fun setLevel(level: Level) {
        // The mapping is by name, so each Level here must keep a constant of the same name in
        // OkHttp's Level, or valueOf throws.
        interceptor.level = HttpLoggingInterceptor.Level.valueOf(level.name)
    }

    override fun intercept(chain: Interceptor.Chain): Response = interceptor.intercept(chain)

    companion object {
        const val TAG = "OkHttp"
    }
}
