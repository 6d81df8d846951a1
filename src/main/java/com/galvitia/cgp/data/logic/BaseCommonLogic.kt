package com.galvitia.cgp.data.logic

import android.content.ContentResolver
import android.content.Context
import android.graphics.drawable.Drawable

/** The content ratings' titles and badges, for every screen that shows a show. */
interface BaseCommonLogic {

    fun getContentRatingTitle(idContentRating: String): String?

    fun getDrawableByContentRatingId(idContentRating: String, context: Context): Drawable?

    fun getDrawableFromContentRatingImage(contentResolver: ContentResolver, idContentRating: String, context: Context): Drawable?

    fun getDrawableIdByContentRatingId(idContentRating: String): Int?
}
