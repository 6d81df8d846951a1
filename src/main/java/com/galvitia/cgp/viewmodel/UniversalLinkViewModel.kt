/*
 * Turns an incoming link into a navigation call on MainActivity and reports whether the link was
 * handled. The single method, redirect, tests the link's path against pattern strings read from
 * resources through the given Context, in a fixed order, and the first branch that fits wins.
 * Before most cinema and show screens open, the slug is checked against RealmDataSource. For
 * in-seat requests, the stored user account supplies email and zip code and LanguageLogic supplies
 * the language. Nothing is kept between calls, so the result depends only on the link, the
 * resources and the stored data.
 */
package com.galvitia.cgp.viewmodel

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.fragment.app.FragmentManager
import com.galvitia.cgp.R
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.model.api.request.ClickServeRequest
import com.galvitia.cgp.ui.activity.MainActivity
import com.galvitia.cgp.utils.BrcLog
import com.galvitia.cgp.utils.rx.SchedulerProvider
import java.util.regex.Pattern

class UniversalLinkViewModel (
    schedulerProvider: SchedulerProvider,
    val realmDataSource: RealmDataSource,
    val languageLogic : LanguageLogic,
):CPGBaseViewModel(schedulerProvider){

    /**
     * Returns true when a branch has opened a screen or has quietly ignored the link. Returns
     * false when the link or context is absent, for the external scan host, for a show link
     * without a last segment, and after the two order-detail branches. Pattern.matches must match
     * the whole path, so each pattern string has to describe the full path, not just a part of it.
     */
    fun redirect(activity: MainActivity, fragmentManager: FragmentManager, uri: Uri?, ctx: Context? = null):Boolean {
        val path = uri?.path
        // The external scan host is tested before the null checks; it opens the scan page but
        // still returns false.
        if(ctx !=null && (uri != null && uri.host == ctx.getString(R.string.scheme_host_scan_externe))){
            activity.goToConnectedPage("param_scan")
            return false
        }else{
            // From here on, uri, path and ctx are all non-null.
            if (uri == null || path == null || ctx == null)
                return false
        }
        // Several branches below test this full link text, query included, rather than the path
        // alone.
        val link = uri.toString()
        // A path matching either of the two ticket patterns is handled the same way.
        val ticketSchemes: MutableList<String?> = ArrayList<String?>()
        ticketSchemes.add(ctx.getString(R.string.scheme_ticket_portefeuille))
        ticketSchemes.add(ctx.getString(R.string.scheme_ticket))

        if (Pattern.matches(ctx.getString(R.string.scheme_explorer_pattern), path)) {
            activity.goToExplorer()
            return true
        }  else if (ticketSchemes.any { Pattern.matches(it, path) }) {
            // "mes-cadeaux" anywhere in the link, even in the query, opens the gift page instead
            // of the ticket list.
            if(link.contains("mes-cadeaux")){
                activity.goToConnectedPage("param_gift")
            }else {
                activity.goToTicket()
            }

                return true

        } else if (Pattern.matches(ctx.getString(R.string.scheme_profil_pattern), path)) {
            activity.goToProfile()
            return true
        } else if (Pattern.matches(ctx.getString(R.string.scheme_experiences_pattern), path)) {
            uri.lastPathSegment?.let { activity.goToTechnoExplorer(it) }
            return true
        }else if (Pattern.matches(ctx.getString(R.string.scheme_cinemas_pattern), path)) {
            // Only "true", in any letter case, gives true; any other value gives false, and a
            // missing parameter gives null.
            val favoris = uri.getQueryParameter("favoris")?.toBoolean()

            if (link.contains(ctx.getString(R.string.scheme_infos_pratiques))) { //Info pratique
                // The slug is the second path segment, so for a path "/a/b/c" this is "b".
                val cineSlug = uri.pathSegments[1]
                val date = uri.getQueryParameter("date")

                // Path segments come back decoded, so a '#' can appear here; only the text before
                // the first '#' is looked up, turning "lille#acces" into "lille". If the slug is
                // not stored, no screen opens, yet the branch still returns true.
                if (cineSlug.contains("#")) {
                    val splitted = cineSlug.split("#").toTypedArray()

                    if (realmDataSource.getCinemaBySlug(splitted[0]) != null) {
                        activity.goToCinemaWithDay(
                            fragmentManager,
                            splitted[0],
                            date,
                            true,
                            favoris
                        )
                    }
                } else {
                    if (realmDataSource.getCinemaBySlug(cineSlug) != null) {
                        activity.goToCinemaWithDay(fragmentManager, cineSlug, date, true, favoris)
                    }
                }
            } else { //Cinema
                val cineSlug = uri.lastPathSegment
                if (cineSlug != null) {
                    if (realmDataSource.getCinemaBySlug(cineSlug) != null) {
                        val date = uri.getQueryParameter("date")
                        val sessionRef = uri.getQueryParameter("refSeance")

                        // A session reference takes priority over a date, and the date is passed
                        // along with it; with neither, the day screen opens with a null date.
                        if (sessionRef != null) {
                            activity.goToCinemaWithSeance(
                                fragmentManager,
                                cineSlug,
                                sessionRef,
                                date,
                                favoris
                            )
                        } else if (date != null) {
                            activity.goToCinemaWithDay(fragmentManager, cineSlug, date, false, favoris)
                        } else {
                            activity.goToCinemaWithDay(fragmentManager, cineSlug, null, false, favoris)
                        }
                        return true
                    }
                }
                // Reached when the link has no last segment or names a cinema not in the store.
                activity.goToCinemas(favoris)
            }

            return true
        }else if (link.contains("types") && link.contains("view")) { //Grids
            val gridTypes = uri.getQueryParameter("types")
            val gridView = uri.getQueryParameter("view")
            val gridTitle = uri.lastPathSegment

            if ((gridTypes != null) && (gridView != null)) {
                activity.gotoGridWithTagFilter(fragmentManager, gridTitle, gridView, gridTypes)
            } else {
                activity.goToHome()
            }
            return true
        } else if (Pattern.matches(ctx.getString(R.string.scheme_show_pattern), path)) { //Show
            val date = uri.getQueryParameter("date")
            val ba = uri.getQueryParameter("bandeannonce")
            val schemePath = uri.pathSegments
            val showSlug = uri.lastPathSegment
            val favoris = uri.getQueryParameter("favoris")?.toBoolean()


            if (showSlug != null) {
                // The last segment picks the variant; for emotion and intention links the show
                // slug is the second path segment instead, so "/x/slug/emotion" looks up "slug".
                if (showSlug.contains("emotion")) {
                    if (realmDataSource.getShowBySlug(schemePath[1]) != null) {
                        activity.goToShowWithEmotionOrIntention(
                            fragmentManager,
                            schemePath[1],
                            false,
                            true,
                            favoris
                        )
                    }
                } else if (showSlug.contains("intention")) {
                    if (realmDataSource.getShowBySlug(schemePath[1]) != null) {
                        activity.goToShowWithEmotionOrIntention(
                            fragmentManager,
                            schemePath[1],
                            true,
                            false,
                            favoris
                        )
                    }
                } else if (ba != null && ba.toBoolean()) {
                    // "bandeannonce" must read "true", in any case, to reach the trailer view.
                    if (realmDataSource.getShowBySlug(showSlug) != null) {
                        activity.goToShowWithBA(fragmentManager, showSlug, favoris)
                    }
                } else if (realmDataSource.getShowBySlug(showSlug) != null) {
                    activity.goToShowWithDay(fragmentManager, showSlug, date, favoris)
                } else {
                    // Unlike the other variants, an unknown slug still opens the show screen, only
                    // without a day.
                    activity.goToShow(fragmentManager, showSlug, favoris)
                }
                // A show path with no last segment skips this return and ends with false.
                return true
            }
        } else if (path.endsWith(ctx.getString(R.string.scheme_ecartes))) {
            activity.goToConnectedPage("param_ecard")
            return true
        } else if (path.endsWith(ctx.getString(R.string.scheme_scan_ul_pattern))) {
            activity.goToConnectedPage("param_scan")
            return true
        } else if (path.endsWith(ctx.getString(R.string.scheme_parametres_pattern))) {
            activity.goToConnectedPage("param_setting")
            return true
        } else if (path.endsWith(ctx.getString(R.string.scheme_notifications_pattern))) {
            activity.goToConnectedPage("param_notif")
            return true
        }else if (link.contains("inseatexperience")) {
            var lang = languageLogic.getLocalLanguage(ctx)

            val clicServeLink = link.replace("/#","")
            val lastInsetCode = Uri.parse(clicServeLink).lastPathSegment
            // The whole code is kept only for the log line.
            var iSeanceId = lastInsetCode
            // Fixed positions are used: "A1234B56C7" gives cinema "1234", screen "56" and seat
            // "7". A missing segment, or a code shorter than 9 characters, gives nulls, which the
            // checks below log as a parse error.
            val insetCode = lastInsetCode?.takeIf { it.length >= 9 }
            var iCinemaId = insetCode?.substring(1,5)
            var iScreenNumber = insetCode?.substring(6,8)
            var iSeatNumber = insetCode?.substring(9)

            val shouldBeSent = "seanceId: $iSeanceId, cinemaId: $iCinemaId, screenNumber: $iScreenNumber, seatName: $iSeatNumber"

            // A code of exactly nine characters leaves the seat as an empty string, which passes
            // this check.
            if (iCinemaId != null && iScreenNumber != null && iSeatNumber != null) {
                // Email and zip code are null when no account is stored; the request is sent with
                // an empty list.
                var clicServeRequest = ClickServeRequest(realmDataSource.getUserAccount()?.email,realmDataSource.getUserAccount()?.zipCode,iCinemaId,iScreenNumber,iSeatNumber,lang, emptyList())

                activity.goToConnectedPage("PARAM_CLICK_SERVE",clicServeRequest)
            }else{
                Log.e("Deeplink_clickserve","Error whene parsing Clic & Serve data \n $shouldBeSent")
            }

            return true
        }else {
            // Order-detail links fall through to the final return false, even after navigating.
            // Here cmdid may be null, and showEbillet counts only when it is exactly "1".
            if (link.contains(ctx.getString(R.string.scheme_command))) {
                activity.goToTicketDetail(
                    uri.getQueryParameter("cmdid"),
                    uri.getQueryParameter("showEbillet") == "1"
                )
            }else if (link.contains(ctx.getString(R.string.scheme_command_web))) {
                val cmdId = uri.getQueryParameter("cmdid")
                // Without cmdid, the web order link opens nothing.
                if (cmdId != null) {
                    activity.goToWebViewCommand(cmdId)
                }
            }else {
                // Any other link opens home; an exception thrown there is logged and not rethrown.
                try {
                    activity.goToHome()
                } catch (e: Exception) {
                    BrcLog.e("Deeplink", "Deeplink error : " + e.message)
                }
                return true
            }
        }
        // Reached from the two order-detail branches and from a show link without a last segment.
        return false
    }


}
