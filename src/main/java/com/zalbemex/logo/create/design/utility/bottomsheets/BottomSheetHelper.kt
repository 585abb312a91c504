/*
 * Shows one bottom sheet that the user cannot cancel. Its only exit is the setText4 view, which
 * reports true through the callback and then dismisses the sheet.
 */
package com.zalbemex.logo.create.design.utility.bottomsheets

import android.annotation.SuppressLint
import android.app.Activity
import app.binding.RelativeTextBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import callbacks.BooleanCallback2
import res.AppStyles

object BottomSheetHelper {

    lateinit var dialog: BottomSheetDialog

    @SuppressLint("SetTextI18n")
    fun show(mActivity: Activity, callbacks: BooleanCallback2) {

        // The field holds the last sheet created. The first call skips this check because the
        // field is not set yet. Later calls return early while an earlier sheet is still visible,
        // so repeated taps cannot stack copies.
        if (::dialog.isInitialized && dialog.isShowing) return

        val binding: RelativeTextBinding = RelativeTextBinding.inflate(mActivity.layoutInflater)

        dialog = BottomSheetDialog(mActivity, AppStyles.dialogTheme)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(binding.root)

        binding.setText4.setOnClickListener {
            callbacks.onResult(true)
            dialog.dismiss()
        }

        dialog.show()
    }
}
