/*
 * Binds one film row of a cinema's schedule. It loads the film by id through the view model, then
 * fills the badge, content rating, title, genre and duration line and poster, and lays out that
 * film's showtimes for the chosen date. All view work runs inside the subscription, so the
 * included showtime block swaps its skeleton for content only once the film arrives. The
 * ConstantCommon checks choose the showtime layout: a horizontal ShowtimeAdapter list, or for isCH
 * a vertical list grouped by version. With no showtimes, a panel offers either to reset the filter
 * or to jump to the next date.
 */
package com.galvitia.cgp.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.data.model.db.ShowTime
import com.galvitia.cgp.data.model.db.auto
import com.galvitia.cgp.data.model.db.getGenresDurationString
import com.galvitia.cgp.databinding.AdapterFilmShowtimeInCinemaBinding
import com.galvitia.cgp.databinding.AdapterShowtimeViewBinding
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.ConstantCommon
import com.galvitia.cgp.utils.DateUtils
import com.galvitia.cgp.utils.PicassoCustom
import com.galvitia.cgp.utils.TextUtils
import com.galvitia.cgp.utils.setColorAndSetVisible
import com.galvitia.cgp.utils.listeners.SeanceViewClickListener
import com.galvitia.cgp.utils.rx.addTo
import com.galvitia.cgp.utils.rx.performOnBackOutOnMain
import com.galvitia.cgp.viewmodel.BaseCommonViewModel
import com.galvitia.cgp.viewmodel.CinemaDetailViewModel
import io.reactivex.disposables.Disposable
import java.util.Date

/**
 * The constructor calls requireContext, so the holder must be created while the fragment is
 * attached.
 */
class CinemaFilmShowTimeViewHolder(
	val binding: AdapterFilmShowtimeInCinemaBinding,
	var fragment: Fragment,
	viewModel: BaseCommonViewModel,
) : BaseCommonViewHoder(binding.root, fragment.requireContext(), viewModel) {
	/**
	 * This is set at the start of each bind, and handleShowTimesByVersion reads it, so that method
	 * only works after bind has run.
	 */
	private lateinit var bindingAdapterShowtime: AdapterShowtimeViewBinding
	/** The fetch of the film last bound; a new bind disposes it, so an earlier film never lands. */
	private var fetchShow: Disposable? = null

	companion object {
		fun getInstance(
			parent: ViewGroup, fragment: Fragment,
			viewModel: BaseCommonViewModel,
		): CinemaFilmShowTimeViewHolder {
			// The row is inflated with attachToParent false, because RecyclerView attaches the
			// holder's view itself.
			val binding = AdapterFilmShowtimeInCinemaBinding.inflate(
				LayoutInflater.from(fragment.context),
				parent, false
			)
			return CinemaFilmShowTimeViewHolder(binding, fragment, viewModel)
		}
	}

	fun bind(
		showId: String,
		showTimeList: List<ShowTime>,
		viewModel: CinemaDetailViewModel,
		cinema: Cinema,
		seanceViewClickListener: SeanceViewClickListener,
		isFilterActivate: Boolean,
		date: Date,
		viewPoolCinemaFilmShowTime: RecyclerView.RecycledViewPool,
	) {
		bindingAdapterShowtime = binding.include
		val recyclerviewSeanceAdaptercinemaseance =
			bindingAdapterShowtime.recyclerviewSeanceAdaptercinemaseance
		// The show is loaded off the main thread and every view update below runs on the main
		// thread. The subscription belongs to the view model's composite disposable, and the
		// holder disposes it when bound again.
		fetchShow?.dispose()
		fetchShow = viewModel.fetchShowById(showId, fragment.requireContext())
			.performOnBackOutOnMain(viewModel.schedulerProvider)
			.subscribe({ show ->
				if (show.isNew) {
					// A new film takes priority over any flag and always gets the fixed color and
					// the film_new label.
					binding.textviewNewFilm.visibility = View.VISIBLE
					binding.textviewNewFilm.setColorAndSetVisible("#f8024b")
					binding.textviewNewFilm.text = fragment.getString(R.string.film_new)
				} else if (show.flag != null) {
					// When the flag has no color, only the label is replaced, and the view keeps
					// the color and visibility left by the film bound before.
					if (show.flag?.color != null) binding.textviewNewFilm.setColorAndSetVisible(
						show.flag!!.color!!
					)
					binding.textviewNewFilm.text = show.flag?.label
				} else {
					binding.textviewNewFilm.visibility = View.GONE
				}
				// In these markets only the first content rating is shown, as a grey drawable; if
				// the show has no rating, the image view is left untouched.
				if (ConstantCommon.isFROrNL() ||
					ConstantCommon.isMA() ||
					ConstantCommon.isSN() ||
					ConstantCommon.isCH()
				) {
					val contentRating = show.contentRating.firstOrNull()
					contentRating?.let {
						val drawableIdContentRatingGrey =
							CPGUtils.getIdGreyDrawableFromContentRatingTitle(
								viewModel.getContentRatingTitle(
									it
								), true
							)
						// A positive id means a drawable matched the rating title; zero or less
						// hides the image.
						if (drawableIdContentRatingGrey > 0) {
							binding.imageViewContentratingFilm.setImageResource(
								drawableIdContentRatingGrey
							)
							binding.imageViewContentratingFilm.visibility = View.VISIBLE
						} else binding.imageViewContentratingFilm.visibility = View.GONE
					}

				} else {
					// The holder is reused for other films, so the badges of the film bound before,
					// after the layout's rating and warning icons, are removed first.
					val ratings = binding.linearLayoutContentratingFilmInCinema
					// For example, with 5 children this removes indices 2 to 4 and keeps the first
					// two; with exactly 2 children the count is 0 and nothing is removed.
					ratings.removeViews(2, ratings.childCount - 2)
					bindContentRatingAndWarning(
						fragment, binding.linearLayoutContentratingFilmInCinema,
						binding.imageViewWarningFilm, show
					)
				}
				// This runs for every market after the branch above, so a blank or null warning
				// always hides the icon, whatever bindContentRatingAndWarning set.
				binding.imageViewWarningFilm.visibility =
					if (show.warning.isNullOrBlank()) View.GONE else View.VISIBLE

				binding.textviewNameFilm.text = show.name
				binding.textViewGenresDurationFilm.text =
					show.getGenresDurationString(fragment.requireContext())
				// The click passes the loaded show's id, not the showId argument.
				binding.constraintLayoutFilmCinemadetails.setOnClickListener {
					seanceViewClickListener.onClickFilm(
						show.id
					)
				}
				// When the poster or its auto value is null, a fixed string is loaded instead, and
				// the error drawable covers a failed load.
				PicassoCustom.with()
					.load(show.poster?.auto ?: "no_image")
					.placeholder(R.drawable.background_skeleton_poster)
					.error(R.drawable.show_thumbnail_default)
					.into(binding.imageviewPosterFilm)

				bindingAdapterShowtime.root.visibility = View.VISIBLE
				bindingAdapterShowtime.layoutSkeleton.root.visibility = View.GONE
				// Both showtime lists are hidden, so only the no-seance panel stays visible.
				if (showTimeList.isEmpty()) {
					recyclerviewSeanceAdaptercinemaseance.visibility = View.GONE
					binding.recyclerViewShowtimesByVersionInCinemaDetail.visibility = View.GONE
					bindingAdapterShowtime.linearLayoutNoseanceFilm.visibility = View.VISIBLE
					// With a filter active, the button resets the filter for the same date instead
					// of moving to another day.
					if (isFilterActivate) {
						bindingAdapterShowtime.textviewNextseanceFilm.text =
							fragment.getString(R.string.no_seance_filter_text)
						bindingAdapterShowtime.buttonNextseanceFilm.visibility = View.VISIBLE
						bindingAdapterShowtime.buttonNextseanceFilm.text =
							fragment.getString(R.string.no_seance_filter_cta)
						bindingAdapterShowtime.buttonNextseanceFilm.setOnClickListener {
							seanceViewClickListener.onReinitFilter(
								date
							)
						}
					} else {
						// When no later date exists, only the button is hidden; the text view
						// keeps the text set by an earlier bind.
						val nextDate = viewModel.getNextDate(cinema.id, showId)
						bindingAdapterShowtime.buttonNextseanceFilm.visibility = if (nextDate != null) View.VISIBLE else View.GONE
						if (nextDate != null) {
							val currentLocaleString =
								DateUtils.getCurrentLocaleString(fragment.requireContext())
							// The label shows the date with its year, while the button text
							// further down uses the shorter format.
							val format = DateUtils.formatDateNextSeanceWithYear(
								nextDate,
								currentLocaleString
							)
							bindingAdapterShowtime.textviewNextseanceFilm.text =
								TextUtils().formatTextNormalItalic(
									fragment.getString(R.string.label_next_seance), format
								)
							bindingAdapterShowtime.buttonNextseanceFilm.text =
								fragment.getString(
									R.string.button_nextseance_film,
									DateUtils.formatDateNextSeance(
										nextDate,
										currentLocaleString
									)
								)
							bindingAdapterShowtime.buttonNextseanceFilm.setOnClickListener {
								seanceViewClickListener.onClickProchaineDate(
									nextDate
								)
							}
						}
					}
				} else {
					if (ConstantCommon.isFROrNL()) {
						bindingAdapterShowtime.linearLayoutNoseanceFilm.visibility = View.GONE
						val manager = LinearLayoutManager(
							fragment.context,
							LinearLayoutManager.HORIZONTAL,
							false
						)
						// Prefetch is capped at 3: a film with 2 showtimes prefetches 2, one with
						// 7 prefetches 3.
						manager.initialPrefetchItemCount =
							if (showTimeList.size <= 3) showTimeList.size else 3
						recyclerviewSeanceAdaptercinemaseance.apply {
							visibility = View.VISIBLE
							layoutManager = manager
							adapter = ShowtimeAdapter(
								fragment.requireContext(),
								showTimeList, viewModel, seanceViewClickListener
							)
							isNestedScrollingEnabled = false
							// The pool is passed in by the caller and shared by film rows, so
							// showtime item views can be reused across films.
							setRecycledViewPool(viewPoolCinemaFilmShowTime)
						}
					} else if (ConstantCommon.isCH() && showTimeList.isNotEmpty()) {
						handleShowTimesByVersion(
							viewModel, seanceViewClickListener,
							showTimeList, show, isFilterActivate, date, cinema
						)
					} else {
						// The other markets get a one-row horizontal grid bound to the same
						// adapter.
						bindingAdapterShowtime.linearLayoutNoseanceFilm.visibility = View.GONE
						recyclerviewSeanceAdaptercinemaseance.apply {
							visibility = View.VISIBLE
							layoutManager =
								GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false)
							adapter =
								ShowtimeAdapter(
									fragment.requireContext(),
									showTimeList,
									viewModel,
									seanceViewClickListener
								)
							isNestedScrollingEnabled = false
							setRecycledViewPool(viewPoolCinemaFilmShowTime)
						}
					}
				}
			}, {
				// On error the trace is printed and no view is changed, so the row keeps whatever
				// the previous bind showed.
				it.printStackTrace()
			})
			.addTo(viewModel.compositeDisposable)
	}

	/**
	 * Hides the whole included showtime block and shows the version-grouped list instead, with one
	 * adapter built from the groups the view model returns.
	 */
	private fun handleShowTimesByVersion(
		viewModel: CinemaDetailViewModel,
		seanceViewClickListener: SeanceViewClickListener,
		listShowTime: List<ShowTime>,
		show: Show,
		isFilterActivate: Boolean,
		date: Date,
		cinema: Cinema,
	) {
		val groupShowTimesByVersion = viewModel.groupShowTimesByVersion(listShowTime)
		bindingAdapterShowtime.root.visibility = View.GONE
		binding.recyclerViewShowtimesByVersionInCinemaDetail.apply {
			visibility = View.VISIBLE
			layoutManager = LinearLayoutManager(
				fragment.context, RecyclerView.VERTICAL,
				false
			)
			adapter = ShowTimesByVersionAdapter(
				fragment.requireContext(),
				groupShowTimesByVersion,
				cinema,
				viewModel,
				seanceViewClickListener,
				show,
				isFilterActivate,
				date,
				true,
				null
			)
			// Nested scrolling is off, so the vertical list does not scroll on its own inside the
			// parent list.
			isNestedScrollingEnabled = false
		}
	}
}
