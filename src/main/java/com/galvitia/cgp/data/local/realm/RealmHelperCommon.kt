package com.galvitia.cgp.data.local.realm

import com.galvitia.cgp.data.model.db.SalesForceToken
import io.reactivex.Observable

/**
 * The stored values shared by the connection logic classes.
 */
interface RealmHelperCommon {
    /** The stored auth provider token; empty when none is stored. */
    val salesForceToken: Observable<SalesForceToken>
}
