package com.galvitia.cgp.data.model.message

import java.io.Serializable

/**
 * The showtime filter of the cinema pages: time slots (any ticked slot lets a showtime through,
 * none ticked lets all through), version titles and tags.
 */
class FilterSeanceObject(
    var timeTwoHour: Boolean = false,
    var timeBeforeNoon: Boolean = false,
    var timeAfterNoon: Boolean = false,
    var timeEvening: Boolean = false,
    var listVersion: MutableList<String> = ArrayList(),
    var listTag: ArrayList<TagSerializable> = ArrayList()
) : Serializable {

    fun isActivate(): Boolean =
        timeTwoHour || timeBeforeNoon || timeAfterNoon || timeEvening || listVersion.isNotEmpty() || listTag.isNotEmpty()
}

/** A tag chosen in the filter: its key on the showtimes and its title. */
class TagSerializable(var tag: String = "", var title: String? = null) : Serializable

enum class TypeFilterItem { TIME, VERSION, TAG }

/** One chip of the active filter. */
class FilterItemObject(val type: TypeFilterItem, val label: String?)
