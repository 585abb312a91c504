/*
 * Asks for a star rating in a bottom sheet that the user cannot cancel. The rating bar listener
 * stores the value and enables the submit view (genreText) only for ratings above zero. Submitting
 * marks the app as rated in the ad manager's prefs and hides the card. One second later it either
 * opens the store page or reports true and dismisses. yearText skips all of this and reports true
 * at once.
 */
package com.zalbemex.logo.create.design.utility.bottomsheets

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RatingBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.binding.RatingCardBinding
import application.AppBaseClass
import com.google.android.material.bottomsheet.BottomSheetDialog
import callbacks.BooleanCallback2
import res.AppStyles
import res.ColorIds
import res.DrawableRes

object RatingDialog {

    lateinit var dialog: BottomSheetDialog

    /**
     * This field lives on the object, so it starts at 3 and keeps the last rating across later
     * shows. show never resets it.
     */
    private var rating = 3.0f


    @SuppressLint("SetTextI18n")
    fun show(mActivity: Activity, callbacks: BooleanCallback2) {

        if (::dialog.isInitialized && dialog.isShowing) return

        val binding: RatingCardBinding = RatingCardBinding.inflate(mActivity.layoutInflater)

        dialog = BottomSheetDialog(mActivity, AppStyles.dialogTheme)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(binding.root)

        binding.yearText.setOnClickListener {
            callbacks.onResult(true)
            dialog.dismiss()
        }

        binding.genreText.setOnClickListener {

            // The test is strictly above 3. A rating of 4 goes to the store, while exactly 3 takes
            // the thank-you branch.
            if (rating > 3f) {
                (mActivity.application as AppBaseClass).adManager!!.prefs.setRated(
                    true)

                binding.cardView.visibility = View.GONE

                // The sheet stays up with its card hidden for the one-second delay before the next
                // step runs.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                    openPlayStore(callbacks, mActivity)
                },
                    1000
                )
            } else {
                (mActivity.application as AppBaseClass).adManager!!.prefs.setRated(
                    true)

                binding.cardView.visibility = View.GONE

                Toast.makeText(
                    mActivity,
                    "Thank you for your feedback",
                    Toast.LENGTH_SHORT
                ).show()

                Handler(Looper.getMainLooper()).postDelayed(
                    {
                    callbacks.onResult(true)
                    dialog.dismiss()
                }, 1000
                )
            }
        }

        binding.ratingBar.onRatingBarChangeListener = RatingBarListener(binding, mActivity)

        dialog.show()
    }

    /**
     * Reports false before the view intent is launched, unlike the other exits, which report true.
     * If starting the activity throws, the stack trace is printed and the sheet is still
     * dismissed.
     */
    private fun openPlayStore(callbacks: BooleanCallback2, mActivity: Activity) {
        try {
            callbacks.onResult(false)
            mActivity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.zalbemex.logo.create.design")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dialog.dismiss()
    }

    /**
     * Restyles the submit view on each rating change. Above 0 it is enabled with the accent color
     * and the enabled background. At 0 it is disabled with the muted color. The listener detaches
     * itself from the bar during the update and reattaches at the end.
     */
    private class RatingBarListener(
        private val binding: RatingCardBinding,
        private val activity: Activity
    ) : RatingBar.OnRatingBarChangeListener {
        override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
            ratingBar.onRatingBarChangeListener = null
            RatingDialog.rating = rating

            if (RatingDialog.rating > 0f) {
                binding.genreText.isEnabled = true
                binding.genreText.setTextColor(ContextCompat.getColor(activity, ColorIds.accent))
                binding.genreText.background = ContextCompat.getDrawable(activity, DrawableRes.ratingEnabled)
            } else {
                binding.genreText.isEnabled = false
                binding.genreText.setTextColor(ContextCompat.getColor(activity, ColorIds.muted))
                binding.genreText.background = ContextCompat.getDrawable(activity, DrawableRes.ratingDisabled)
            }

            ratingBar.onRatingBarChangeListener = this@RatingBarListener
        }
    }
}
