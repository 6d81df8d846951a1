/*
 * Realm record of an entry from getMoviesToNoteApi: its id, name and backdrop.
 */
package com.galvitia.cgp.data.model.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class MovieToNote(
    @PrimaryKey
    var id: String = "",
    var name: String? = null,
    var backDropFilm: String? = null
) : RealmObject()
