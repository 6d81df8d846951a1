package com.galvitia.cgp.settings.generated

import ch.qos.logback.classic.Level

/**
 * Settings of this build's environment. The real key and secure headers are not part of these
 * sources: they stay empty here.
 */
object SettingsEnv {

    const val DIDOMI_KEY = ""

    val LOGS_LEVEL: Int = Level.WARN.levelInt

    fun secureHeaders(): Map<String, String> = emptyMap()
}
