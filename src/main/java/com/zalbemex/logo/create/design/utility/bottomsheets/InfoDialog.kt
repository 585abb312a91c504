/*
 * Shows a bottom sheet that the user cannot cancel. Its firstItemText view reports true and
 * dismisses the sheet. Nothing is shown for an activity that is finishing or destroyed.
 */
package com.zalbemex.logo.create.design.utility.bottomsheets

import android.annotation.SuppressLint
import android.app.Activity
import app.binding.ItemTripleTextBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import callbacks.BooleanCallback2
import res.AppStyles

object InfoDialog {

    lateinit var dialog: BottomSheetDialog

    @SuppressLint("SetTextI18n")
    fun show(mActivity: Activity, callbacks: BooleanCallback2) {

        // In that case nothing is shown and the callback is never called, so the caller gets no
        // result from this call.
        if (mActivity.isFinishing || mActivity.isDestroyed) return // 🔥 DO NOT SHOW

        if (::dialog.isInitialized && dialog.isShowing) return

        val binding: ItemTripleTextBinding = ItemTripleTextBinding.inflate(mActivity.layoutInflater)

        dialog = BottomSheetDialog(mActivity, AppStyles.dialogTheme)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(binding.root)

        binding.firstItemText.setOnClickListener {
            callbacks.onResult(true)
            dialog.dismiss()
        }

        dialog.show()
    }
}
