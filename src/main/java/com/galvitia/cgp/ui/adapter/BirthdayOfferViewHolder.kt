/*
 * Shows the birthday gift opt-in block inside a RecyclerView and turns user actions into listener
 * calls and analytics events. The companion factory inflates the layout, and bind() either hides
 * the block or wires its close, "not now" and date field clicks. A single Calendar holds the date
 * across picker openings: the picker starts from it, the date-set callback writes the chosen date
 * into it, and updateDateInView formats it for the field and for the request sent to the listener.
 */
package com.galvitia.cgp.ui.adapter

import android.app.DatePickerDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galvitia.cgp.data.model.db.RequestCommandBlock
import com.galvitia.cgp.data.model.events.MarquageParams
import com.galvitia.cgp.databinding.ViewOptinBirthdayBinding
import com.galvitia.cgp.utils.DateUtils
import com.galvitia.cgp.utils.hideView
import com.galvitia.cgp.utils.listeners.BirthdayOfferListener
import com.galvitia.cgp.viewmodel.MyAccountViewModel

import java.util.Calendar

class BirthdayOfferViewHolder
constructor(val myAccountViewModel :  MyAccountViewModel, var binding: ViewOptinBirthdayBinding, var context: Context, private val birthdayOfferListener: BirthdayOfferListener?) : RecyclerView.ViewHolder(binding.root) {

    // Created once per holder at the current time, so the first picker opens on today and later
    // ones open on the last chosen date.
    val cal = Calendar.getInstance()

    companion object {
        fun getInstance(
            myAccountViewModel : MyAccountViewModel,
            parent: ViewGroup,
            context: Context,
            birthdayOfferListener: BirthdayOfferListener?
        ): BirthdayOfferViewHolder {
            // Inflated with attachToParent false because the RecyclerView attaches the holder's
            // root itself.
            val binding = ViewOptinBirthdayBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            return BirthdayOfferViewHolder(myAccountViewModel,binding, context, birthdayOfferListener)
        }
    }


    // When isDisplay is false the root is hidden and the method returns before any click listener
    // is set.
    fun bind(isDisplay:Boolean = true) {
        if(!isDisplay){
            binding.root.hideView()
            return
        }

        binding.viewCommonsOptinsTop.buttonCloseOptinTop.setOnClickListener {
            birthdayOfferListener?.closeBirthdayOffer()
        }

        // Closes the block first, then logs the decline event to Firebase.
        binding.buttonNotNow.root.setOnClickListener {
            birthdayOfferListener?.closeBirthdayOffer()

            val marquageParams = MarquageParams(
                screenName = "account::bloc_birthday_gift",
                propertyName = "decline_birthday_gift",
                propertyLabel = "Pas maintenant",
                firebaseClickName = "decline_birthday_gift",
                firebaseClickType = "Pas maintenant",
                galleryName = "birthday_gift",
                galleriePage = "my_account"
            )

            myAccountViewModel.mMarquageEventLogic
                .logEventFirebase(marquageParams, context, "decline_birthday_gift")

        }

        // Writes the picked year, month and day into cal before updateDateInView reads it, so the
        // field and the request show the same date.
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, monthOfYear)
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            updateDateInView()
        }

        binding.textDatePicker.setOnClickListener {

            // Rebuilt on every click so its starting date follows whatever cal holds at that
            // moment.
            val dialog = DatePickerDialog(context,
                dateSetListener,
                // set DatePickerDialog to point to the calendar's current date when it loads up
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
            )
            // The picker cannot go past now, so no future birthday can be chosen.
            dialog.datePicker.maxDate = System.currentTimeMillis()
            dialog.show()

            // Logged as soon as the dialog opens, before and regardless of whether a date is
            // chosen.
            val marquageParams = MarquageParams(
                screenName = "account::bloc_birthday_gift",
                propertyName = "subscribe_birthday_gift",
                propertyLabel = "OK",
                firebaseClickName = "subscribe_birthday_gift",
                firebaseClickType = "OK",
                galleryName = "birthday_gift",
                galleriePage = "my_account"
            )

            myAccountViewModel.mMarquageEventLogic
                .logEventFirebase(marquageParams, context, "subscribe_birthday_gift")


        }

    }


    // Formats cal twice with the same formatter, so the field text and the request date always
    // match; with a null listener only the field changes.
    private fun updateDateInView() {
        binding.textDatePicker.setText(DateUtils.formatDateWithoutTime(cal.time))
        val request = RequestCommandBlock(DateUtils.formatDateWithoutTime(cal.time))
        birthdayOfferListener?.sendBirthday(request)
    }
}
