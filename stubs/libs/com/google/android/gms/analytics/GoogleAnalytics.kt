/*
 * Stand-in for Google Analytics for Android (com.google.android.gms.analytics), whose classes no
 * registry here serves: its trackers record the hits they are sent.
 */
package com.google.android.gms.analytics

import android.content.Context

class GoogleAnalytics private constructor() {

    val trackers = mutableListOf<Tracker>()

    fun newTracker(configResId: Int): Tracker = Tracker(configResId).also { trackers.add(it) }

    companion object {
        private val instance = GoogleAnalytics()

        @JvmStatic
        fun getInstance(context: Context): GoogleAnalytics = instance
    }
}

class Tracker internal constructor(val configResId: Int) {

    val sentHits = mutableListOf<Map<String, String>>()
    private var screenName: String? = null

    fun setScreenName(screenName: String?) {
        this.screenName = screenName
    }

    /**
     * Only appends the hit, with any screen name as &cd, to sentHits; the real Tracker dispatches
     * hits to Google Analytics.
     */
    fun send(hit: Map<String, String>) {
        sentHits.add(screenName?.let { hit + ("&cd" to it) } ?: hit)
    }
}

object HitBuilders {

    open class HitBuilder<T : HitBuilder<T>> internal constructor(type: String) {
        protected val fields = linkedMapOf("&t" to type)

        @Suppress("UNCHECKED_CAST")
        protected fun set(key: String, value: String): T = apply { fields[key] = value } as T

        fun build(): Map<String, String> = LinkedHashMap(fields)
    }

    class EventBuilder : HitBuilder<EventBuilder>("event") {
        fun setCategory(category: String) = set("&ec", category)
        fun setAction(action: String) = set("&ea", action)
        fun setLabel(label: String) = set("&el", label)
        fun setValue(value: Long) = set("&ev", value.toString())
    }

    class ScreenViewBuilder : HitBuilder<ScreenViewBuilder>("screenview") {
        fun setCampaignParamsFromUrl(url: String) = set("&cu", url)
    }
}
