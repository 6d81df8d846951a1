/*
 * Stand-in for the Airship SDK (com.urbanairship), a push and analytics service that can't be
 * had here: it records the events and channel attributes it is sent, for the members the app calls.
 */
package com.urbanairship

import com.urbanairship.analytics.CustomEvent

class UAirship private constructor() {

    val analytics = Analytics()
    val channel = AirshipChannel()

    class Analytics {
        val events = mutableListOf<CustomEvent>()

        fun addEvent(event: CustomEvent) {
            events.add(event)
        }
    }

    class AirshipChannel {
        val attributes = mutableMapOf<String, Any>()

        fun editAttributes() = AttributeEditor(this)
    }

    class AttributeEditor internal constructor(private val channel: AirshipChannel) {
        private val pending = mutableMapOf<String, Any>()

        fun setAttribute(key: String, value: String) = apply { pending[key] = value }
        fun setAttribute(key: String, value: Int) = apply { pending[key] = value }
        fun apply() {
            channel.attributes.putAll(pending)
        }
    }

    companion object {
        private val instance = UAirship()

        @JvmStatic
        fun shared(): UAirship = instance
    }
}

object UALog {
    @JvmStatic
    var tag: String = "UALib"
}
