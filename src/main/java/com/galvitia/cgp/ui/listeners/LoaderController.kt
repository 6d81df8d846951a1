package com.galvitia.cgp.ui.listeners

/**
 * A screen that shows a loader while its lists are filled.
 */
interface LoaderController {
    fun showLoader()
    fun hideLoader()
}
