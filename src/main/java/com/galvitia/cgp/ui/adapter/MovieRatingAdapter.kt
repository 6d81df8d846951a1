/*
 * Shows a list of movies to rate in a RecyclerView. Each row displays the title and a backdrop
 * loaded through the PicassoCustom wrapper, and each bind also plays a slide-in animation on the
 * row. The adapter builds a single holder type whatever the viewType, and it reads rows straight
 * from the list it was given. Changes to that list therefore need a notify call from the owner
 * before they show.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.MovieToNote
import com.galvitia.cgp.databinding.AdapterMovieNotationBinding
import com.galvitia.cgp.utils.AnimationCPGUtils
import com.galvitia.cgp.utils.PicassoCustom

class MovieRatingAdapter(
    var mContext: Context,
    private val filmNoteList: ArrayList<MovieToNote>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class MovieRatingViewHolder(val binding: AdapterMovieNotationBinding, var context: Context) : RecyclerView.ViewHolder(binding.root) {
        fun bind(filmNote: MovieToNote) {
            binding.textTitleMovie.text = filmNote.name

            // The skeleton drawable shows while the image loads, and the default thumbnail
            // replaces a failed load.
            PicassoCustom.with()
                .load(filmNote.backDropFilm)
                .placeholder(R.drawable.background_skeleton_poster)
                .error(R.drawable.show_thumbnail_default)
                .into(binding.imageViewMovieCover)
        }

        companion object {
            fun getInstance(parent: ViewGroup, context: Context): MovieRatingViewHolder {
                val binding = AdapterMovieNotationBinding.inflate(
                    LayoutInflater.from(context), parent, false
                )
                return MovieRatingViewHolder(binding, context)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MovieRatingViewHolder.getInstance(parent, mContext)
    }

    override fun getItemCount(): Int {
        return filmNoteList.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // This check always passes, since onCreateViewHolder builds only this holder. The
        // animation runs on every bind, including rebinds of recycled rows.
        if (holder is MovieRatingViewHolder) {
            holder.bind(filmNoteList[position])
            val animation = AnimationCPGUtils()
            animation.animateSlideIn(
                holder.binding.root,
                mContext
            )
        }
    }
}
