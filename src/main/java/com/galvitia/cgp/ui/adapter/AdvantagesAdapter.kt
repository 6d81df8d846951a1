/*
 * Binds a fixed list of advantages into RecyclerView rows. Each row shows the advantage's name and
 * its expiration label, and a tap hands the advantage's recognition id to the listener, which
 * decides what opens.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.Advantage
import com.galvitia.cgp.databinding.AdapterAdvantageBinding
import com.galvitia.cgp.utils.listeners.OnClickAdvantageListener
import com.galvitia.cgp.viewmodel.MyAccountViewModel

/**
 * The user's advantages, one row each; a row opens the advantage's detail.
 */
class AdvantagesAdapter(
    var context: Context,
    private val advantages: List<Advantage>,
    private val onClickAdvantageListener: OnClickAdvantageListener,
    private val myAccountViewModel: MyAccountViewModel
) : RecyclerView.Adapter<AdvantagesAdapter.AdvantageItemViewHolder>() {

    class AdvantageItemViewHolder(val binding: AdapterAdvantageBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The row is inflated against the parent for its layout params but not attached; RecyclerView
     * attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdvantageItemViewHolder =
        AdvantageItemViewHolder(AdapterAdvantageBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = advantages.size

    override fun onBindViewHolder(holder: AdvantageItemViewHolder, position: Int) {
        val advantage = advantages[position]
        holder.binding.textviewAdvantageName.text = advantage.name
        // The expiration date goes into the string resource as its format argument, as it stands,
        // with no date formatting here.
        holder.binding.textviewAdvantageExpiration.text =
            context.getString(R.string.label_advantage_detail_expiration, advantage.expirationDate)
        // The listener is set again on every bind and captures this position's advantage, so a
        // recycled row never keeps the previous item's id.
        holder.binding.root.setOnClickListener { onClickAdvantageListener.openAdvantage(advantage.vistaRecognitionId) }
    }
}
