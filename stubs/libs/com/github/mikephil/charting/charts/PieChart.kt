/*
 * Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting), which no registry here
 * serves: the profile's statistics layout holds one, and the app draws nothing into it.
 */
package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View

class PieChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
