package com.galvitia.cgp.utils

/** The text with its first letter in upper case, e.g. "avant-première" gives "Avant-première". */
fun capitalize(text: String?): String = text.orEmpty().replaceFirstChar { it.uppercase() }
