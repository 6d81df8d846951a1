/*
 * Declares the analytics calls. Firebase events and screen views are built from MarquageParams,
 * and in e-commerce events marquageParams defaults to null. Ticket events are built from an
 * Ebillet, card type and tags, and named events go to a separate tracking service.
 */
package com.galvitia.cgp.data.logic

import android.content.Context
import com.galvitia.cgp.data.model.db.tunnel.Ebillet
import com.galvitia.cgp.data.model.events.MarquageParams

interface MarquageEventLogic {
    fun sendTestAirshipEvent()
    fun logEventFirebase(params: MarquageParams, context: Context, event: String)
    fun logEventECommerce(event: String, label: String, id: String, context: Context,
                          cta: String, marquageParams: MarquageParams? = null)

    fun logScreenViewFirebaseEvent(context: Context, params: MarquageParams)
    fun sendAirshipTicketEvent(eventName: String, eBillet: Ebillet, cardType: String, tags: List<String>)
    fun trackAirshipEvent(eventName: String)
}
