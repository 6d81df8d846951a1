package com.galvitia.cgp.utils

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView

/** Shows the label on a background of the given colour ("#f8024b"). */
fun TextView.setColorAndSetVisible(color: String) {
    backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))
    visibility = View.VISIBLE
}
