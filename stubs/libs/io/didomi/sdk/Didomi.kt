/*
 * Stand-in for the Didomi consent SDK (io.didomi.sdk), which no registry here serves: it keeps
 * the parameters it is initialised with and calls its ready listeners once initialised.
 */
package io.didomi.sdk

import android.app.Application

fun interface DidomiCallable {
    fun call()
}

class DidomiInitializeParameters(
    val apiKey: String,
    val localConfigurationPath: String?,
    val remoteConfigurationUrl: String?,
    val providerId: String?,
    val disableDidomiRemoteConfig: Boolean
)

class Didomi private constructor() {

    var logLevel: Int = 0
        private set
    var parameters: DidomiInitializeParameters? = null
        private set
    private val readyListeners = mutableListOf<DidomiCallable>()

    fun setLogLevel(level: Int) {
        logLevel = level
    }

    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        this.parameters = parameters
        readyListeners.toList().forEach { it.call() }
        readyListeners.clear()
    }

    fun isReady(): Boolean = parameters != null

    fun onReady(callable: DidomiCallable) {
        if (isReady()) callable.call() else readyListeners.add(callable)
    }

    companion object {
        private val instance = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = instance
    }
}
