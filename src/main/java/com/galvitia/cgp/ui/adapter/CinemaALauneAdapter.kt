/*
 * Fills one slide per item of a cinema's list: texts, a date formatted with slashes, a
 * call-to-action button and a backdrop image loaded through Picasso. The button appears only when
 * the slide has a URL, and its tap passes the slide's title and URL to the OpenSlideALaUne
 * listener.
 */
package com.galvitia.cgp.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.Slide
import com.galvitia.cgp.data.model.db.getAuto
import com.galvitia.cgp.databinding.AdapterALaUneSlideBinding
import com.galvitia.cgp.utils.DateUtils
import com.galvitia.cgp.utils.PicassoCustom
import com.galvitia.cgp.utils.listeners.OpenSlideALaUne
import com.galvitia.cgp.viewmodel.CinemaDetailViewModel

/** A cinema's slides; a slide's button opens its link through the listener. */
class CinemaALauneAdapter(
    private val mActivity: FragmentActivity,
    private val slides: List<Slide>,
    val cinema: Cinema?,
    val viewModel: CinemaDetailViewModel,
    private val openSlideALaUne: OpenSlideALaUne
) : RecyclerView.Adapter<CinemaALauneAdapter.SlideViewHolder>() {

    class SlideViewHolder(val binding: AdapterALaUneSlideBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SlideViewHolder(AdapterALaUneSlideBinding.inflate(LayoutInflater.from(mActivity), parent, false))

    override fun getItemCount() = slides.size

    override fun onBindViewHolder(holder: SlideViewHolder, position: Int) {
        val slide = slides[position]
        val binding = holder.binding
        binding.textViewSuperTitleSlide.text = slide.superTitle
        binding.textViewTitleSlide.text = slide.title
        // A slide without a date gets null text, which leaves the date line empty.
        binding.textViewDateSlide.text = slide.date?.let { DateUtils.formatDateWithSlash(it) }
        binding.buttonSlide.text = slide.ctaLabel
        // GONE rather than INVISIBLE, so a slide without a link keeps no empty room for the
        // button.
        binding.buttonSlide.visibility = if (slide.slideUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Reachable only while the button is visible, that is when slideUrl is non-empty.
        binding.buttonSlide.setOnClickListener { openSlideALaUne.openWebViewLink(slide.title, slide.slideUrl) }
        // The placeholder shows while the image loads, and the black background replaces it if
        // loading fails.
        PicassoCustom.with().load(slide.backdrop?.getAuto())
            .placeholder(R.drawable.background_skeleton_poster)
            .error(R.drawable.background_black)
            .into(binding.imageViewBackdropSlide)
    }
}
