package com.galvitia.cgp.utils.listeners

/**
 * Dismissal of the help-request card.
 */
interface RequestHelpListener {
    fun closeRequestHelp()
}
