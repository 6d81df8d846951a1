package com.galvitia.cgp.utils

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView

/** Shows the label on a background of the given colour ("#f8024b"); an empty colour keeps the background's own. */
fun TextView.setColorAndSetVisible(color: String) {
    if (color.isNotEmpty()) backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))
    visibility = View.VISIBLE
}
