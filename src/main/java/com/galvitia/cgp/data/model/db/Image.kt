package com.galvitia.cgp.data.model.db

import io.realm.RealmObject

/** An image in the sizes the backend sends, from the tiniest (ts) to the largest (lg). */
open class Image(
    var sm: String? = null,
    var lg: String? = null,
    var md: String? = null,
    var xs: String? = null,
    var ts: String? = null
) : RealmObject()

/** The size shown by default: the medium one, else the nearest size there is. */
fun Image?.getAuto(): String? = this?.run { md ?: lg ?: sm ?: xs ?: ts }

@get:JvmName("autoSize")
val Image?.auto: String?
    get() = getAuto()

fun Image?.getSmallest(): String? = this?.run { ts ?: xs ?: sm ?: md ?: lg }
