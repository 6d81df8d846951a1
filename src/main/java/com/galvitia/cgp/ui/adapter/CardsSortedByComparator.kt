package com.galvitia.cgp.ui.adapter

import com.galvitia.cgp.data.model.db.tunnel.Card

/**
 * Cards by validity date, the soonest first; cards without a date last.
 */
class CardsSortedByComparator : Comparator<Card> {
    override fun compare(first: Card, second: Card): Int =
        compareValues(first.validityDate?.time ?: Long.MAX_VALUE, second.validityDate?.time ?: Long.MAX_VALUE)
}

/**
 * Cards by validity date, the latest first; cards without a date last.
 */
class CardsSortedByDescendingComparator : Comparator<Card> {
    override fun compare(first: Card, second: Card): Int =
        compareValues(second.validityDate?.time ?: Long.MIN_VALUE, first.validityDate?.time ?: Long.MIN_VALUE)
}
