package com.galvitia.cgp.ui.listeners

/** A screen that shows a loader while it loads. */
interface LoaderController {
    fun hideLoader()
    fun showLoader()
}
