/*
 * Shows one HD-export bottom sheet at a time. The companion show checks the activity and any sheet
 * still open, then builds a new instance. That instance's show inflates the layout, wires the
 * close, premium and watch-video actions to the BooleanCallback2, registers itself as a lifecycle
 * observer of the activity and displays the dialog. The companion's current field is shared across
 * calls and is what blocks a second sheet while the first is showing.
 */
package com.zalbemex.logo.create.design.utility.bottomsheets

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.binding.CardDetailBinding3
import ads.RewardedAdLoader
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalbemex.logo.create.design.Main.SubscriptionController
import callbacks.BooleanCallback2
import res.AppStyles

/**
 * The HD export-size gate: a rewarded video unlocks the HD size (true), the premium button opens the
 * subscription screen, closing reports false. The sheet watches its activity and is dismissed when
 * the activity is destroyed (through the generated HighResSheetDialog_LifecycleAdapter).
 */
class HighResSheetDialog(private val mActivity: Activity, private val callbacks: BooleanCallback2) : LifecycleObserver {

    /**
     * Built with the instance, so each HighResSheetDialog owns one dialog; the companion reads it
     * through current to decide whether a sheet is up.
     */
    private val dialog: BottomSheetDialog = BottomSheetDialog(mActivity, AppStyles.dialogTheme)

    fun show() {
        val binding: CardDetailBinding3 = CardDetailBinding3.inflate(mActivity.layoutInflater)
        // Back press and outside taps cannot end the sheet, so it closes only through the close
        // button (false) or an earned reward (true). The premium button leaves it open.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(binding.root)
        binding.titleText.text = "Save in HD"
        binding.subtitleText.text = "Watch a short video to save this design in HD, or go Premium"

        binding.imageButton.setOnClickListener {
            callbacks.onResult(false)
            dialog.dismiss()
        }

        binding.actionText.setOnClickListener {
            mActivity.startActivity(Intent(mActivity, SubscriptionController::class.java))
        }

        binding.infoCard.setOnClickListener {
            binding.spinKitView.visibility = View.VISIBLE
            // Only a true result in the first lambda reports success and dismisses; false just
            // hides the spinner and leaves the sheet open for another try.
            RewardedAdLoader().loadRewardedAd(mActivity, {
                binding.spinKitView.visibility = View.GONE
                if (it) {
                    callbacks.onResult(true)
                    dialog.dismiss()
                }
            }, {
                binding.spinKitView.visibility = View.GONE
                Toast.makeText(mActivity, "No video ad available", Toast.LENGTH_SHORT).show()
            })
        }

        // Only a LifecycleOwner activity can be watched; with a plain Activity the sheet is not
        // dismissed when the activity is destroyed.
        if (mActivity is LifecycleOwner) {
            mActivity.lifecycle.addObserver(this)
        }
        dialog.show()
    }

    @Suppress("DEPRECATION")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    companion object {
        private var current: HighResSheetDialog? = null

        /** Shows the HD gate unless one is already showing (then the call is ignored). */
        @JvmStatic
        fun show(mActivity: Activity, callbacks: BooleanCallback2) {
            if (mActivity.isFinishing || mActivity.isDestroyed) return
            // While a sheet is showing, this call is a no-op and the new callbacks are never
            // invoked; once it is dismissed, the next call replaces current.
            if (current?.dialog?.isShowing == true) return
            current = HighResSheetDialog(mActivity, callbacks)
            current!!.show()
        }
    }
}
