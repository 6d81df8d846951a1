/*
 * The methods carry only ids, dates, the tapped showtime or a filter item, so the implementing
 * host resolves them against its own data. The add, remove and reinit filter callbacks also pass
 * the day being filtered.
 */
package com.galvitia.cgp.utils.listeners

import com.galvitia.cgp.data.model.db.ShowTime
import com.galvitia.cgp.data.model.message.FilterItemObject
import java.util.Date

/** What the showtime lists report: taps on films, showtimes, cinemas, and filter changes. */
interface SeanceViewClickListener {
    fun onClickFilm(id: String)
    fun onClickShowTime(showtime: ShowTime)
    fun onClickCinema(id: String)
    fun onClickFavoriteCinema(cinemaId: String)
    fun onClickSearchCinema()
    fun onEnableGeoloc()
    fun onSwitchChange(isFavCinemas: Boolean)
    fun onClickFilter(date: Date)
    /**
     * Carries both ids and the day, which is enough to open one cinema's showtimes of one show.
     */
    fun onClickSeanceCinemasList(idCinema: String, idShow: String, dateShow: Date)
    fun onClickSearchFilm(string: String)
    fun onClickProchaineDate(date: Date)
    fun onClickMoreCinema()
    fun onClickMoreCinemaTechno(itemPosition: Int, cinemasInitialSize: Int?)
    fun onRemoveFilter(filterItem: FilterItemObject, date: Date)
    fun onAddFilter(filterItem: FilterItemObject, date: Date)
    fun onReinitFilter(date: Date)
}
