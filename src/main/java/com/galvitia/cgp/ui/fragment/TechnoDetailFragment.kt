/*
 * Inflates the technology page and, on first creation only, puts a TechnoShowsFragment for the
 * slug argument into its container. That child later calls showTitle.
 */
package com.galvitia.cgp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galvitia.cgp.R
import com.galvitia.cgp.databinding.FragmentTechnoDetailBinding

/** The page of a technology: its name over the list of its shows (TechnoShowsFragment). */
class TechnoDetailFragment : Fragment() {

    private lateinit var binding: FragmentTechnoDetailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTechnoDetailBinding.inflate(inflater, container, false)
        // After recreation the fragment manager restores the child by itself. Adding one here
        // again would replace it with a new instance.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.techno_shows_container, TechnoShowsFragment.newInstance(requireArguments().getString(ARG_SLUG)!!))
                .commit()
        }
        return binding.root
    }

    /**
     * Needs the view to exist, because binding is only set in onCreateView.
     */
    fun showTitle(title: String?) {
        binding.textViewTechnoTitle.text = title
    }

    companion object {
        const val TAG = "TechnoDetailFragment"
        private const val ARG_SLUG = "slug"

        fun newInstance(slug: String) = TechnoDetailFragment().apply { arguments = Bundle().apply { putString(ARG_SLUG, slug) } }
    }
}
