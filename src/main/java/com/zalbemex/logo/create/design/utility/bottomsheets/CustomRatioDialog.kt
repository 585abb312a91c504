/*
 * Collects a width and a height in a bottom sheet that the user cannot cancel. The values are
 * checked in order, and the formatted ratio string goes to the value callback before the sheet is
 * dismissed. Invalid input only shows a toast and leaves the sheet open so the user can correct
 * it.
 */
package com.zalbemex.logo.create.design.utility.bottomsheets

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.widget.Toast
import app.binding.SearchBarBinding
import app.savedstate.AspectRatio
import com.google.android.material.bottomsheet.BottomSheetDialog
import res.AppStyles

object CustomRatioDialog {

    lateinit var dialog: BottomSheetDialog

    @SuppressLint("SetTextI18n")
    fun show(mActivity: Activity, value: (width: String) -> Unit) {

        // Returns early while a sheet from an earlier call is still showing. The first call skips
        // this check because the field is not set yet.
        if (::dialog.isInitialized && dialog.isShowing) return

        val binding: SearchBarBinding = SearchBarBinding.inflate(mActivity.layoutInflater)

        dialog = BottomSheetDialog(mActivity, AppStyles.dialogTheme)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(binding.root)

        // Closing this way dismisses the sheet without invoking value, so the caller gets no
        // result at all.
        binding.imageButton.setOnClickListener {
            dialog.dismiss()
        }

        binding.primaryText.setOnClickListener {
            val width = binding.firstInput.text.toString()
            val height = binding.secondInput.text.toString()

            if (width.isEmpty() || height.isEmpty()) {
                Toast.makeText(mActivity, "Please enter both width and height", Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }

            // toIntOrNull turns text such as "12a" into null. It does the same for a number beyond
            // Int range, such as "99999999999". Either case lands in the next check.
            val widthInt = width.toIntOrNull()
            val heightInt = height.toIntOrNull()

            if (widthInt == null || heightInt == null) {
                Toast.makeText(
                    mActivity,
                    "Please enter valid value for width and height",
                    Toast.LENGTH_SHORT
                )
                    .show()
                return@setOnClickListener
            }

            // The accepted range is 500 to 2000 inclusive on each side. The checks run in order,
            // so 400 by 3000 gets the lower-bound toast first.
            if (widthInt < 500 || heightInt < 500) {
                Toast.makeText(
                    mActivity,
                    "width and height must be greater/equal that 500x500",
                    Toast.LENGTH_SHORT
                )
                    .show()
                return@setOnClickListener
            }

            if (widthInt > 2000 || heightInt > 2000) {
                Toast.makeText(
                    mActivity,
                    "width and height less than 2000x2000",
                    Toast.LENGTH_SHORT
                )
                    .show()
                return@setOnClickListener
            }

            val ratio = AspectRatio.instance.formatRatio(widthInt, heightInt)

            value.invoke(ratio)

            dialog.dismiss()

            Log.e("Checkratio", "showBottomSheet: $ratio")
        }

        dialog.show()
    }
}
