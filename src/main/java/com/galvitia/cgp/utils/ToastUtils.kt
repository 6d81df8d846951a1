/*
 * Shows toast-like messages, most of them as AlertDialogs built from custom layouts. Each dialog
 * sits at the bottom of the screen on a transparent background, with no dimming behind it. The
 * success, fail and connection-fail variants post a Runnable that dismisses the dialog after a
 * fixed delay, and a dismiss listener cancels that Runnable when the dialog closes early. Those
 * three show their dialog through showToastDialog. The web view error variant has no timer and
 * shows its dialog directly. showToastNetworkError gathers resource strings and an inflater from a
 * Context, then defers to showToastConnectionFail, which shows nothing while
 * CPGApplication.noInternetDialogIsDisplayed is true.
 */
package com.galvitia.cgp.utils

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import com.galvitia.cgp.CPGApplication
import com.galvitia.cgp.R
import com.galvitia.cgp.databinding.ToastCustomFailBinding
import com.galvitia.cgp.databinding.ToastCustomSuccessBinding
import com.galvitia.cgp.ui.activity.MainActivity

class ToastUtils {


    companion object {
        /**
         * Auto-dismiss delay in milliseconds, so 3000 means the dialog closes after three seconds.
         * The web view error dialog does not use it.
         */
        private const val TOAST_DURATION_CALLBACK = 3000L

        fun showSimpleToast(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        fun showToastCustomizeLayoutSuccess(
            title: String?,
            message: String?,
            layoutInflater: LayoutInflater,
            context: Context?,
            container: ViewGroup?) {

            // attachToParent is false, so the container only supplies layout parameters for
            // inflation and the view belongs to the dialog.
            val binding = ToastCustomSuccessBinding.inflate(layoutInflater, container, false)

            val errorConnectionDialog = AlertDialog.Builder(context)
                .setView(binding.root)
                .create()

            // A null title hides the title view, and a non-null one forces it visible. A null
            // message is shown as an empty string.
            if (title != null) {
                binding.textviewToastTitleSuccess.visibility = View.VISIBLE
                binding.textviewToastTitleSuccess.text = title
            } else {
                binding.textviewToastTitleSuccess.visibility = View.GONE
            }

            binding.textviewToastDescriptionSuccess.text = message ?: ""

            binding.imageviewCloseConnectionDialogSuccess.setOnClickListener { view ->
                errorConnectionDialog.dismiss()
            }
            // The window is null-checked at each step. Clearing FLAG_DIM_BEHIND leaves the screen
            // behind undimmed, and the transparent background lets the layout draw its own shape.
            // Assigning the attributes back applies the bottom gravity.
            val window = errorConnectionDialog.window
            window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window?.setBackgroundDrawableResource(R.drawable.background_transparent)
            val wlp = window?.attributes
            wlp?.gravity = Gravity.BOTTOM
            window?.attributes = wlp

            // The no-argument Handler binds to the calling thread's Looper, so this must be called
            // on a Looper thread such as the main thread. The Runnable dismisses only a dialog
            // that is still showing, and it logs any exception from dismiss() instead of throwing
            // it.
            val handler = Handler()
            val runnable = Runnable {
                if (errorConnectionDialog.isShowing()) {
                    try {
                        errorConnectionDialog.dismiss()
                    } catch (e: Exception) {
                        BrcLog.e("showToastCustomizeLayoutSuccess ", e.toString())
                    }
                }
            }
            // Removing the pending Runnable on any dismissal stops a closed dialog from being held
            // by the Handler until the delay expires.
            errorConnectionDialog.setOnDismissListener { dialog ->
                handler.removeCallbacks(runnable)
            }
            handler.postDelayed(runnable, TOAST_DURATION_CALLBACK)
            showToastDialog(errorConnectionDialog)
        }

        fun showToastCustomizeLayoutFail(
            title: String?,
            message: String?,
            layoutInflater: LayoutInflater,
            context: Context?,
            container: ViewGroup?,
            button1Text: String?,
            button1Listener: View.OnClickListener?
        ) {

            val binding = ToastCustomFailBinding.inflate(layoutInflater, container, false)

            val errorConnectionDialog = AlertDialog.Builder(context)
                .setView(binding.root)
                .create()


            // A null title hides the title view. Otherwise the view keeps the visibility set in
            // the layout.
            if (title != null) {
                binding.textviewToastTitleFail.text = title
            } else {
                binding.textviewToastTitleFail.visibility = View.GONE

            }

            binding.textviewToastDescriptionFail.text = message ?: ""

            // The retry button is shown only when both a label and a listener are given. Otherwise
            // it is hidden.
            if (button1Text != null && button1Listener != null) {
                binding.buttonTryAgainFail.text = button1Text

                // cancel() dismisses the dialog, which fires the dismiss listener and removes the
                // timer before the caller's listener runs.
                binding.buttonTryAgainFail.setOnClickListener { view ->
                    errorConnectionDialog.cancel()
                    button1Listener.onClick(view)
                }

            } else {
                binding.buttonTryAgainFail.visibility = View.GONE
            }

            binding.buttonCancelFail.setOnClickListener { view ->
                errorConnectionDialog.dismiss()
            }
            val window = errorConnectionDialog.window
            window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window?.setBackgroundDrawableResource(R.drawable.background_transparent)
            val wlp = window?.attributes
            wlp?.gravity = Gravity.BOTTOM
            window?.attributes = wlp

            val handler = Handler()
            val runnable = Runnable {
                if (errorConnectionDialog.isShowing()) {
                    try {
                        errorConnectionDialog.dismiss()
                    } catch (e: Exception) {
                        BrcLog.e("showToastCustomizeLayoutSuccess ", e.toString())
                    }
                }
            }

            errorConnectionDialog.setOnDismissListener { dialog ->
                handler.removeCallbacks(runnable)
            }
            handler.postDelayed(runnable, TOAST_DURATION_CALLBACK)
            showToastDialog(errorConnectionDialog)
        }

        fun showToastConnectionFail(
            title: String?,
            message: String,
            layoutInflater: LayoutInflater,
            context: Context,
            container: ViewGroup?,
            button1Text: String?
        ) {
            // While the flag is true, no dialog is built or shown at all.
            if (!CPGApplication.noInternetDialogIsDisplayed) {
                val binding = ToastCustomFailBinding.inflate(layoutInflater, container, false)

                val errorConnectionDialog = AlertDialog.Builder(context)
                    .setView(binding.root)
                    .create()


                if (title != null) {
                    binding.textviewToastTitleFail.text = title
                } else {
                    binding.textviewToastTitleFail.visibility = View.GONE
                }

                binding.textviewToastDescriptionFail.text = message

                // The retry button is always hidden here. The remaining button is relabelled with
                // button1Text and only closes the dialog, and a null label leaves it showing empty
                // text.
                binding.buttonTryAgainFail.visibility = View.GONE
                binding.buttonCancelFail.text = button1Text
                binding.buttonCancelFail.setOnClickListener { view ->
                    errorConnectionDialog.dismiss()
                }
                val window = errorConnectionDialog.window
                window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window?.setBackgroundDrawableResource(R.drawable.background_transparent)
                val wlp = window?.attributes
                wlp?.gravity = Gravity.BOTTOM
                window?.attributes = wlp

                val handler = Handler()
                val runnable = Runnable {
                    if (errorConnectionDialog.isShowing()) {
                        try {
                            errorConnectionDialog.dismiss()
                        } catch (e: Exception) {
                            BrcLog.e("showToastConnectionFail ", e.toString())
                        }
                    }
                }
                // The timer is posted before the dismiss listener is set. Both happen before
                // show(), so an early close still removes it.
                handler.postDelayed(runnable, TOAST_DURATION_CALLBACK)
                errorConnectionDialog.setOnDismissListener { dialog ->
                    handler.removeCallbacks(runnable)
                }
                showToastDialog(errorConnectionDialog)
            }
        }

        /**
         * show() is called only on a dialog that is not already showing. Any exception it throws
         * is logged and swallowed, so callers never see it.
         */
        private fun showToastDialog(dialog: AlertDialog) {
            if (!dialog.isShowing()) {
                try {
                    dialog.show()
                } catch (e: Exception) {
                    BrcLog.e("Error Toast ", e.toString())
                }

            }
        }

        /**
         * Unlike the other dialogs, this one has no auto-dismiss timer, so it stays open until one
         * of its two buttons is pressed. The action button dismisses the dialog before it calls
         * buttonActionListener. show() is called directly, without the exception handling in
         * showToastDialog.
         */
        fun showToastWebViewError(title: String?, message: String, layoutInflater: LayoutInflater, context: Context, container: ViewGroup?, buttonActionLabel: String?, buttonActionListener: View.OnClickListener, buttonCancelLabel: String?) {

            val binding = ToastCustomFailBinding.inflate(layoutInflater, container, false)

            val errorConnectionDialog = AlertDialog.Builder(context)
                .setView(binding.root)
                .create()


            if (title != null) {
                binding.textviewToastTitleFail.text = title
            } else {
                binding.textviewToastTitleFail.visibility = View.GONE
            }

            binding.textviewToastDescriptionFail.text = message

            binding.buttonTryAgainFail.text = buttonActionLabel

            binding.buttonTryAgainFail.setOnClickListener { view ->
                errorConnectionDialog.dismiss()
                buttonActionListener.onClick(view)
            }

            binding.buttonCancelFail.text = buttonCancelLabel
            binding.buttonCancelFail.setOnClickListener { view -> errorConnectionDialog.dismiss() }
            val window = errorConnectionDialog.window
            window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window?.setBackgroundDrawableResource(R.drawable.background_transparent)
            val wlp = window?.attributes
            wlp?.gravity = Gravity.BOTTOM
            // ANDing with the inverted mask clears only the dim bit in the attributes copy and
            // leaves every other window flag as it was.
            if (wlp != null) wlp.flags = wlp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
            window?.attributes = wlp
            if (!errorConnectionDialog.isShowing()) errorConnectionDialog.show()
        }

        /**
         * The title, message and Close label come from string resources, and the inflater is the
         * system layout inflater service. When the context is MainActivity, its R.id.content view
         * is the inflation container. Any other context gets null, so the layout's root parameters
         * are not resolved against a parent.
         */
        fun showToastNetworkError(context: Context) {
            val title = context.getString(R.string.explorer_search_internet_error_title)
            val message = context.getString(R.string.explorer_search_internet_error)

            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val viewGroup =  if (context is MainActivity) { context.findViewById<ViewGroup>(R.id.content) } else { null }

            showToastConnectionFail(title, message, layoutInflater, context, viewGroup, context.getString(R.string.button_close))
        }

    }
}
