package com.galvitia.cgp.utils.listeners

/**
 * Actions of the newsletter opt-in card.
 */
interface PromotionEmailListener {
    fun closePromotionEmail()
    fun activePromotionEmail()
    fun disablePromotionEmail()
}
