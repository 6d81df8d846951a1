package com.galvitia.cgp.ui.adapter

/** A place found by the map search: its icon, texts, distance (negative when unknown) and place id. */
data class SearchMapItem(
    val icon: Int,
    val mainText: String,
    val subText: String,
    val distance: Int,
    val placeId: String
)
