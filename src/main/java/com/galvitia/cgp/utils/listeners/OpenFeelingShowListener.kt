package com.galvitia.cgp.utils.listeners

/**
 * Actions of the profile's feeling sections: the filter of a section and the way back home.
 */
interface OpenFeelingShowListener {
    fun openFilter(typeSection: Int)
    fun gotoHomePage()
}
