/*
 * Realm record that holds only a recommendation's id as primary key.
 */
package com.galvitia.cgp.data.model.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Recommendation(
    @PrimaryKey
    var id: String = ""
) : RealmObject()
