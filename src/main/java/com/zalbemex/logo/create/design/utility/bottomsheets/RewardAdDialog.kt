/*
 * Offers a bottom sheet that the user cannot cancel, with three choices: close (reports false),
 * open the subscription screen, or watch a rewarded ad. Only a successful ad result reports true
 * and dismisses the sheet.
 */
package com.zalbemex.logo.create.design.utility.bottomsheets

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import app.binding.CardDetailBinding3
import ads.RewardedAdLoader
import com.zalbemex.logo.create.design.Main.SubscriptionController
import com.google.android.material.bottomsheet.BottomSheetDialog
import callbacks.BooleanCallback2
import res.AppStyles

object RewardAdDialog {

    lateinit var dialog: BottomSheetDialog

    fun show(mActivity: Activity, callbacks: BooleanCallback2) {

        if (::dialog.isInitialized && dialog.isShowing) return

        val binding: CardDetailBinding3 = CardDetailBinding3.inflate(mActivity.layoutInflater)

        dialog = BottomSheetDialog(mActivity, AppStyles.dialogTheme)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(binding.root)

        binding.imageButton.setOnClickListener {
            callbacks.onResult(false)
            dialog.dismiss()
        }

        // The sheet is not dismissed here, so it is still showing when the user returns from that
        // screen.
        binding.actionText.setOnClickListener {
            mActivity.startActivity(Intent(mActivity, SubscriptionController::class.java))
        }

        binding.infoCard.setOnClickListener {
            // Each tap builds a new loader. A false result leaves the sheet open with no callback,
            // and the failure lambda only shows a toast.
            RewardedAdLoader().loadRewardedAd(mActivity, {
                if (it) {
                    callbacks.onResult(true)
                    dialog.dismiss()
                }
            }, {
                Toast.makeText(mActivity, "No video ad available", Toast.LENGTH_SHORT).show()
            })
        }

        dialog.show()
    }
}
