package com.galvitia.cgp.di.qualifiers

import javax.inject.Qualifier

/** The name of the app's preferences file. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PreferenceInfo
