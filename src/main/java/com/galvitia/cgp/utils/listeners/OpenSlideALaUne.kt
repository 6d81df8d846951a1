package com.galvitia.cgp.utils.listeners

/** A slide's link was tapped. */
interface OpenSlideALaUne {
    fun openWebViewLink(title: String?, url: String?)
}
