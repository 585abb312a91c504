package com.zalbemex.logo.create.design.utility.bottomsheets

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.widget.Toast
import app.binding.SpinnerCardBinding
import ads.RewardedAdLoader
import app.savedstate.RemoteConfigHelper
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalbemex.logo.create.design.Main.SubscriptionController
import callbacks.BooleanCallback2
import callbacks.UnlockCallback
import res.AppStyles

/**
 * Unlock sheet for one locked item (sticker, background, texture, template): shows the item and
 * offers a rewarded video (true once the reward is earned) or the subscription screen. Closing the
 * sheet reports false.
 */
object UnlockBottomSheet {

    /**
     * One dialog field serves all calls. Each show() replaces it, and it keeps the last activity
     * reachable.
     */
    lateinit var dialog: BottomSheetDialog

    /** Java callers reach the sheet as `UnlockBottomSheet.instance` as well as `INSTANCE`. */
    @JvmField
    val instance: UnlockBottomSheet = this

    /** The same sheet for callers that hold an UnlockCallback. */
    fun showUnlockDialog(mActivity: Activity, itemPath: String?, color: Int, callback: UnlockCallback, screenName: String) {
        // The UnlockCallback receives the sheet's boolean unchanged.
        show(mActivity, itemPath, color, BooleanCallback2 { callback.onResult(it) }, screenName)
    }

    /** The same sheet under the name the thumbnail editor calls. */
    fun showUnlock(mActivity: Activity, itemPath: String?, color: Int, callbacks: BooleanCallback2, screenName: String) {
        show(mActivity, itemPath, color, callbacks, screenName)
    }

    /**
     * itemPath is the item's image (asset path or URL), shown as the preview. color is the accent of
     * the watch-ad button, -1 for the theme's own. screenName names the calling screen in the
     * analytics event of an unlock.
     */
    @JvmStatic
    @JvmOverloads
    fun show(mActivity: Activity, itemPath: String?, color: Int, callbacks: BooleanCallback2, screenName: String = "") {

        // A finishing or destroyed activity gets no sheet, and its callbacks never run.
        if (mActivity.isFinishing || mActivity.isDestroyed) return
        // A call while the sheet is visible is ignored, and its callbacks never run.
        if (::dialog.isInitialized && dialog.isShowing) return

        val binding: SpinnerCardBinding = SpinnerCardBinding.inflate(mActivity.layoutInflater)

        dialog = BottomSheetDialog(mActivity, AppStyles.dialogTheme)
        // The sheet cannot be cancelled, so it ends only through the close button or an earned
        // reward.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(binding.root)

        // A null or empty path leaves the preview image as the layout defines it.
        if (itemPath != null && itemPath.isNotEmpty()) {
            Glide.with(mActivity).load(itemPath).into(binding.spinnerImage)
        }
        // -1 is also opaque white as an ARGB int (0xFFFFFFFF), so white cannot be requested as a
        // tint.
        if (color != -1) {
            binding.spinnerLabel1.backgroundTintList = ColorStateList.valueOf(color)
        }

        binding.spinnerCloseButton.setOnClickListener {
            callbacks.onResult(false)
            dialog.dismiss()
        }

        binding.spinnerLabel2.setOnClickListener {
            // The subscription screen opens on top; the sheet stays so the user can still choose.
            mActivity.startActivity(Intent(mActivity, SubscriptionController::class.java))
        }

        binding.spinnerLabel1.setOnClickListener {
            binding.spinnerProgress.visibility = View.VISIBLE
            RewardedAdLoader().loadRewardedAd(mActivity, {
                binding.spinnerProgress.visibility = View.GONE
                // Only an earned reward unlocks; a failed ad leaves the sheet open.
                if (it) {
                    // A null itemPath is logged as "".
                    RemoteConfigHelper.logAnalyticsEvent(mActivity, "Item_Unlocked", screenName, itemPath ?: "")
                    callbacks.onResult(true)
                    dialog.dismiss()
                }
            }, {
                binding.spinnerProgress.visibility = View.GONE
                Toast.makeText(mActivity, "No video ad available", Toast.LENGTH_SHORT).show()
            })
        }

        dialog.show()
    }
}
