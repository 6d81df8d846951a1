/* Stand-in for Airship (see ../UAirship.kt): an event with its properties. */
package com.urbanairship.analytics

import com.urbanairship.UAirship

class CustomEvent private constructor(val eventName: String, val properties: Map<String, String>) {

    /**
     * Only stores this in memory; real Airship uploads tracked events.
     */
    fun track() {
        UAirship.shared().analytics.addEvent(this)
    }

    class Builder internal constructor(private val eventName: String) {
        private val properties = linkedMapOf<String, String>()

        fun addProperty(name: String, value: String) = apply { properties[name] = value }
        fun build() = CustomEvent(eventName, properties)
    }

    companion object {
        @JvmStatic
        fun newBuilder(eventName: String) = Builder(eventName)
    }
}
