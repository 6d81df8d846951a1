package com.galvitia.cgp.data.logic

import android.content.Context
import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import java.util.Locale
import javax.inject.Inject

/**
 * The app's language: the one the user chose, else the device's when the app has it, else French.
 */
class LanguageLogic @Inject constructor(private val preferencesHelper: PreferencesHelper) {

    fun getLocalLanguage(context: Context): String = getCurrentAppLanguage(context).value

    fun getCurrentAppLanguage(context: Context): AppLanguage {
        val code = preferencesHelper.getLanguage() ?: Locale.getDefault().language
        return AppLanguage.values().firstOrNull { it.value == code } ?: AppLanguage.FR
    }

    fun setLanguage(language: AppLanguage) = preferencesHelper.saveLanguage(language.value)

    enum class AppLanguage(val value: String) { FR("fr"), EN("en") }
}
