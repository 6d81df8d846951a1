/*
 * Wires the profile's scan button to the listener, always asking for the card scan mode.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.databinding.AdapterScanBinding
import com.galvitia.cgp.utils.listeners.OpenScanListener

/**
 * The scan entry of the profile's cards.
 */
class ScanViewHolder(val binding: AdapterScanBinding, var context: Context) : RecyclerView.ViewHolder(binding.root) {

    fun bind(openScanListener: OpenScanListener) {
        // Setting the listener on each bind replaces the one from the previous bind.
        binding.buttonScanCard.setOnClickListener { openScanListener.openScan(SCAN_CARD) }
    }

    companion object {
        /**
         * The mode string passed to openScan on every tap of the scan button.
         */
        const val SCAN_CARD = "CARD"

        fun getInstance(parent: ViewGroup, context: Context): ScanViewHolder {
            val binding = AdapterScanBinding.inflate(LayoutInflater.from(context), parent, false)
            return ScanViewHolder(binding, context)
        }
    }
}
