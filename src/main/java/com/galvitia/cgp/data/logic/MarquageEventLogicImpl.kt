/*
 * Sends analytics events to Firebase Analytics and Airship. Firebase events carry a Bundle built
 * from MarquageParams plus extra keys, while Airship events are built with CustomEvent and tracked
 * at once.
 */
package com.galvitia.cgp.data.logic

import android.content.Context
import com.galvitia.cgp.data.model.db.tunnel.Ebillet
import com.galvitia.cgp.data.model.events.MarquageParams
import com.google.firebase.analytics.FirebaseAnalytics
import com.urbanairship.analytics.CustomEvent
import javax.inject.Inject

class MarquageEventLogicImpl @Inject constructor() : MarquageEventLogic {

    /**
     * Tracks a fixed "test_event" through trackAirshipEvent.
     */
    override fun sendTestAirshipEvent() {
        trackAirshipEvent("test_event")
    }

    override fun logEventFirebase(params: MarquageParams, context: Context, event: String) {
        FirebaseAnalytics.getInstance(context).logEvent(event, params.toBundle())
    }

    override fun logEventECommerce(event: String, label: String, id: String, context: Context,
                                   cta: String, marquageParams: MarquageParams?) {
        // Without params an empty Bundle is used; the item id, name and cta are put afterwards, so
        // they replace any same keys from the params.
        val bundle = marquageParams?.toBundle() ?: android.os.Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, label)
        bundle.putString("cta", cta)
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle)
    }

    override fun logScreenViewFirebaseEvent(context: Context, params: MarquageParams) {
        val bundle = params.toBundle()
        // Screen name and class are copied into Firebase's standard keys for a screen_view event.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, params.screenName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, params.screenClass)
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun sendAirshipTicketEvent(eventName: String, eBillet: Ebillet, cardType: String, tags: List<String>) {
        // A null movie name is sent as an empty string; tags are joined with commas, e.g. [a, b]
        // gives "a,b".
        CustomEvent.newBuilder(eventName)
            .addProperty("ticket_id", eBillet.id)
            .addProperty("movie_name", eBillet.movieName ?: "")
            .addProperty("card_type", cardType)
            .addProperty("tags", tags.joinToString(","))
            .build().track()
    }

    override fun trackAirshipEvent(eventName: String) {
        CustomEvent.newBuilder(eventName).build().track()
    }
}
