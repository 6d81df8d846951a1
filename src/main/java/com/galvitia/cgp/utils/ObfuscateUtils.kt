package com.galvitia.cgp.utils

/**
 * The generated settings of this build hold no obfuscated values, so nothing is decoded here.
 */
object ObfuscateUtils {

    fun deObfuscateMap(map: Map<String, String>): Map<String, String> = map
}
