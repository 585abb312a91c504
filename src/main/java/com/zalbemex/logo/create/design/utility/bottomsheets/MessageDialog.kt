/*
 * Shows the caller's text in a bottom sheet that the user cannot cancel. Tapping firstItemText
 * reports true and dismisses the sheet.
 */
package com.zalbemex.logo.create.design.utility.bottomsheets

import android.app.Activity
import app.binding.ItemQuadTextBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import callbacks.BooleanCallback2
import res.AppStyles

object MessageDialog {

    lateinit var dialog: BottomSheetDialog

    fun show(mActivity: Activity, txt: String,callbacks: BooleanCallback2) {

        if (::dialog.isInitialized && dialog.isShowing) return

        val binding: ItemQuadTextBinding = ItemQuadTextBinding.inflate(mActivity.layoutInflater)

        dialog = BottomSheetDialog(mActivity, AppStyles.dialogTheme)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(binding.root)
        // The text is set on each new binding before show. If a sheet is already visible, the
        // guard above returns first and the new txt is dropped.
        binding.fourthItemText.text = txt

        binding.firstItemText.setOnClickListener {
            callbacks.onResult(true)
            dialog.dismiss()
        }
        dialog.show()
    }
}
