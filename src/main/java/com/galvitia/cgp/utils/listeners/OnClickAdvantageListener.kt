package com.galvitia.cgp.utils.listeners

/**
 * Opens the detail of one advantage.
 */
interface OnClickAdvantageListener {
    fun openAdvantage(advantageId: String)
}
