/*
 * Sends analytics events and screen views through a Tracker that is created on first use and
 * cached on the instance. Category, action, label and screen names are cleaned before sending:
 * spaces become hyphens, and after NFD decomposition the combining accent marks are removed. For
 * example, "Séance du jour" becomes "Seance-du-jour". The navigation helpers fix the category to
 * "Navigation" and supply fixed action names, and the companion constants hold screen names.
 */
package com.galvitia.cgp.utils

import com.galvitia.cgp.CPGApplication
import com.galvitia.cgp.R
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import java.text.Normalizer

class TrackingUtils {

    private var easyTracker: GoogleAnalytics?=null

    companion object {

        const val CINEMAS_SCREEN = "cinemas_screen"
        const val EXPLORER_SCREEN = "explorer_screen"
        const val HOME_SCREEN = "home_screen"
        const val PROFILE_SCREEN = "mon_profil_screen"
        const val FILM_SCREEN = "film_fiche_screen"
        const val TICKET_SCREEN = "portefeuil_screen"
    }

    /**
     * On first access, the tracker is built from the application's base context using the
     * R.xml.global_tracker configuration. Later reads return the cached instance.
     */
    private val tracker: Tracker?
        get() {
            if (sTracker == null) {
                easyTracker =
                    GoogleAnalytics.getInstance(CPGApplication.instance.baseContext)
                sTracker = easyTracker!!.newTracker(R.xml.global_tracker)
            }
            return sTracker
        }

    @JvmOverloads
    fun googleAnaltyics(category: String?, action: String? = null, label: String? = null, value: Long? = null) {
            val eventBuilder = HitBuilders.EventBuilder()

            if (category != null) eventBuilder.setCategory(
                Normalizer.normalize(category.replace(" ", "-"), Normalizer.Form.NFD).replace("[\\p{InCombiningDiacriticalMarks}]".toRegex(), "")
            )
            if (action != null) eventBuilder.setAction(
                Normalizer.normalize(action.replace(" ", "-"), Normalizer.Form.NFD).replace("[\\p{InCombiningDiacriticalMarks}]".toRegex(), "")
            )
            if (label != null) eventBuilder.setLabel(
                Normalizer.normalize(label.replace(" ", "-"), Normalizer.Form.NFD).replace("[\\p{InCombiningDiacriticalMarks}]".toRegex(), "")
            )
            if (value != null) eventBuilder.setValue(value)
            tracker?.send(eventBuilder.build())
    }

    fun googleAnaltyicsNavigation(action: String, label: String, value: Long?) {
        val category = "Navigation"
        googleAnaltyics(category, action, label, value)
    }

    fun googleAnaltyicsMenuLateral(label: String) {
        googleAnaltyicsNavigation("Clic-MenuLateral", label, null)
    }

    fun googleAnaltyicsTabbar(label: String) {
        googleAnaltyicsNavigation("Clic-TabBar", label, null)
    }

    /**
     * setScreenName stays on the tracker, so the screen-view hit sent next carries the cleaned
     * name.
     */
    fun googleAnalyticsScreen(screen: String) {
        val name = Normalizer.normalize(screen.replace(" ", "-"), Normalizer.Form.NFD).replace("[\\p{InCombiningDiacriticalMarks}]".toRegex(), "")
        tracker?.setScreenName(name)
        val hitBuilder = HitBuilders.ScreenViewBuilder()
        tracker?.send(hitBuilder.build())
    }

    /**
     * This variant sends the screen name unnormalized. It fills the campaign fields by parsing the
     * parameters of the campaigneData URL string.
     */
    fun googleAnalyticsScreenCampaign(screen: String, campaigneData: String) {
        tracker?.setScreenName(screen)
        tracker?.send(
            HitBuilders.ScreenViewBuilder()
                .setCampaignParamsFromUrl(campaigneData)
                .build()
        )
    }

    private var sTracker: Tracker? = null
}
