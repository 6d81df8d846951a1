package com.galvitia.cgp.data.model.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Date

/**
 * [RealmObject] pour le slider du mobile
 *
 * @param id identifiant
 * @param superTitle sur-titre
 * @param title titre
 * @param date date
 * @param description description
 * @param ctaLabel label du bouton CTA
 * @param slideUrl lien de redirection
 * @param backdrop image de fond du slide
 * @param poster affiche du slide
 */
open class Slide (
    @PrimaryKey
    var id : String = "",
    var superTitle : String? = null,
    var title : String? = null,
    var date : Date? = null,
    var description : String? = null,
    var ctaLabel : String? = null,
    var slideUrl : String? = null,
    var backdrop : Image? = null,
    var poster : Image? = null
) : RealmObject()

/**
 * Builds a new Slide from the response. Each image is rebuilt as an Image with its five sizes
 * copied one by one, and a missing backdrop or poster stays null. The id is carried over unchanged
 * because it is the Realm primary key.
 */
fun SlideResponse.convertSlideResponseToSlide(): Slide {
    /**
     * The Slide is made with its constructor, so it is not yet stored in any Realm.
     */
    return Slide(
        id = this.id,
        superTitle = this.superTitle,
        title = this.title,
        date = this.date,
        description = this.description,
        ctaLabel = this.ctaLabel,
        slideUrl = this.slideUrl,
        backdrop = this.backdrop?.let { backdrop -> Image(
            sm = backdrop.sm,
            lg = backdrop.lg,
            md = backdrop.md,
            xs = backdrop.xs,
            ts = backdrop.ts
        ) },
        poster = this.poster?.let { poster -> Image(
            sm = poster.sm,
            lg = poster.lg,
            md = poster.md,
            xs = poster.xs,
            ts = poster.ts
        ) }
    )
}
