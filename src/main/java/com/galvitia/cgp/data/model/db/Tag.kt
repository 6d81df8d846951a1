/*
 * Realm models for showtime tags: each Tag is keyed by its tag string and carries its images, a
 * filter order, two sort values and an optional Badge.
 */
package com.galvitia.cgp.data.model.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** A showtime tag (version, technology, accessibility...), with its images and badge. */
open class Tag(
    @PrimaryKey
    var tag: String = "",
    var title: String? = null,
    var image: Image? = null,
    var imageSeance: Image? = null,
    var showtimeFilterImage: Image? = null,
    var showtimeFilterOrder: Int? = null,
    var isShowtimeSpecificity: Boolean = false,
    var sort1: Int? = null,
    var sort2: Int? = null,
    var badge: Badge? = null
) : RealmObject()

/**
 * A tag's badge: title, description and image, with isBadgePublished false until set.
 */
open class Badge(
    var isBadgePublished: Boolean = false,
    var badgeTitle: String? = null,
    var badgeDescription: String? = null,
    var badgeImage: Image? = null
) : RealmObject()
