package com.galvitia.cgp.data.model.enums

/**
 * The sections of the cards carousel, by view type.
 */
enum class SectionTypeAccountPathe(val value: Int) {
    SECTION_ACCOUNT_PATHE(0),
    SECTION_ADVANTAGE(1),
    SECTION_SUBSCRIPTIONS(2);

    companion object {
        fun fromInt(value: Int): SectionTypeAccountPathe? = values().firstOrNull { it.value == value }
    }
}
