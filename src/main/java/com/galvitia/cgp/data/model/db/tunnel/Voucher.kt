/*
 * Realm model of a voucher from getVouchersApi: its id, number and name.
 */
package com.galvitia.cgp.data.model.db.tunnel

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Voucher(
    @PrimaryKey
    var id: String = "",
    var number: String? = null,
    var name: String? = null
) : RealmObject()
