/*
 * Collects analytics parameters as nullable string properties and turns them into an Android
 * Bundle by reflection. Callers set only the properties an event needs. toBundle then copies every
 * non-null one under its property name, so the Kotlin property names are the parameter keys that
 * get sent.
 */
package com.galvitia.cgp.data.model.events

import android.os.Bundle

/**
 * The parameters of an analytics event; those left null are not sent.
 */
class MarquageParams(
    var screenName: String? = null,
    var screenClass: String? = null,
    var cinemaName: String? = null,
    var cinemaId: String? = null,
    var itemId: String? = null,
    var itemSlug: String? = null,
    var itemCategory: String? = null,
    var label_theatres: String? = null,
    var label_technology: String? = null,
    var item_category2: String? = null,
    var recapTitle: String? = null,
    var dateHeureString: String? = null,
    var recapDate: String? = null,
    var seanceId: String? = null,
    var recapVersion: String? = null,
    var item_category3: String? = null,
    var hasWarning: String? = null,
    var eventNameDTM: String? = null,
    var videoTitleGascogner: String? = null,
    var screenNameAmplitude: String? = null,
    var eventNameAmplitude: String? = null,
    var videoTypeAmplitude: String? = null,
    var typeContent: String? = null,
    var idFilm: String? = null,
    var previousScreenTitle: String? = null,
    var elementId: String? = null,
    var elementType: String? = null,
    var elementName: String? = null,
    var screenTitle: String? = null,
    var previousElementName: String? = null,
    var isoField0: String? = null,
    var mediaId: String? = null,
    var screen: String? = null,
    var eventName: String? = null,
    var itemName: String? = null,
    var isoBlocPosition: String? = null,
    var isoBlocStyle: String? = null,
    var propertyName: String? = null,
    var propertyLabel: String? = null,
    var firebaseClickName: String? = null,
    var firebaseClickType: String? = null,
    var galleryName: String? = null,
    var galleriePage: String? = null,
    var page_name: String? = null,
    var event_name: String? = null,
    var element_action: String? = null,
    var element_name: String? = null,
    var screen_name: String? = null,
    var screen_process: String? = null,
    var screen_subprocess: String? = null,
    var category: String? = null,
    var clickType: String? = null,
    var menuName: String? = null,
    var clickName: String? = null,
    var mainE3One: String? = null,
    var mainE3Two: String? = null,
    var detailTitle: String? = null,
    var detailValue: String? = null,
    var eventCat: String? = null,
    var eventLabel: String? = null,
    var eventVal: String? = null,
    var actionType: String? = null,
    var eventLabelDiscountPct: String? = null,
    var eventLabelDiscountName: String? = null
) {

    // Keys come from the Java field names, which for these Kotlin properties equal the property
    // names, so renaming screenName renames the parameter. Example: MarquageParams(screenName =
    // "Home") gives a bundle with the single entry screenName = "Home".
    fun toBundle(): Bundle {
        val bundle = Bundle()
        // declaredFields lists this class's own fields only. The as? cast yields null both for
        // unset values and for any non-String field, and those are left out.
        for (field in javaClass.declaredFields) {
            // The backing fields of Kotlin properties are private, so access must be turned on
            // before the reflective read.
            field.isAccessible = true
            (field.get(this) as? String)?.let { bundle.putString(field.name, it) }
        }
        // An object with every property null gives an empty bundle.
        return bundle
    }
}
