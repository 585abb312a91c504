/*
 * Holds two independent bottom sheets, a save-draft prompt and an exit prompt. Each has its own
 * field and its own already-showing guard, so one can open while the other is visible. Both are
 * cancelable, so a back press or an outside tap closes them without any callback.
 */
package com.zalbemex.logo.create.design.utility.bottomsheets

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import app.binding.ItemImageTextBinding
import app.binding.ThumbnailBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import callbacks.BooleanCallback2
import res.AppStyles

object SaveDraftDialog {

    lateinit var dialog: BottomSheetDialog

    lateinit var exitdialog: BottomSheetDialog


    @SuppressLint("SetTextI18n")
    fun showSaveDraftDialog(mActivity: Activity, mode: Int, callbacks: BooleanCallback2, saveDraft: (Boolean) -> Unit) {

        if (::dialog.isInitialized && dialog.isShowing) return

        val binding: ThumbnailBinding = ThumbnailBinding.inflate(mActivity.layoutInflater)

        dialog = BottomSheetDialog(mActivity, AppStyles.dialogTheme)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)

        // Any mode other than 0 shows captionText. It is the only option that calls
        // saveDraft(true) without touching callbacks.
        if (mode == 0) {
            binding.captionText.visibility = View.GONE
        } else {
            binding.captionText.visibility = View.VISIBLE
        }

        binding.captionText.setOnClickListener {
            saveDraft.invoke(true)
            dialog.dismiss()
        }

        // callbacks gets false first, then saveDraft gets false, and only then is the sheet
        // dismissed.
        binding.noteText.setOnClickListener {
            callbacks.onResult(false)
            saveDraft.invoke(false)
            dialog.dismiss()
        }

        // This path reports true only through callbacks; saveDraft is not called.
        binding.detailText.setOnClickListener {
            callbacks.onResult(true)
            dialog.dismiss()
        }

        dialog.show()
    }

    @SuppressLint("SetTextI18n")
    fun showExitDialog(mActivity: Activity, callbacks: BooleanCallback2) {

        if (::exitdialog.isInitialized && exitdialog.isShowing) return

        val binding: ItemImageTextBinding = ItemImageTextBinding.inflate(mActivity.layoutInflater)

        exitdialog = BottomSheetDialog(mActivity, AppStyles.dialogTheme)
        exitdialog.setCancelable(true)
        exitdialog.setCanceledOnTouchOutside(true)
        exitdialog.setContentView(binding.root)

        // subtitleText reports false and detailText reports true, and each one dismisses the exit
        // sheet.
        binding.subtitleText.setOnClickListener {
            callbacks.onResult(false)
            exitdialog.dismiss()
        }

        binding.detailText.setOnClickListener {
            callbacks.onResult(true)
            exitdialog.dismiss()
        }

        exitdialog.show()
    }
}
