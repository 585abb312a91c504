/*
 * Lets the user crop an image from a file path at a fixed aspect ratio, then passes the cropped
 * bitmap on to the thumbnail editor. onCreate reads the ratio and image path from the intent,
 * applies the ratio to the crop view, loads the image into that view with Glide and shows a native
 * ad. Tapping crop runs CropTask, which shows a loading indicator, crops off the main thread,
 * stores the result in the companion's sharedBitmap and then starts EditorThumbnailController. The
 * editor intent carries no bitmap, only the BACKGROUND_NAME_KEY marker and the ratio, so
 * sharedBitmap must be set before startEditor runs.
 */
package com.zalbemex.logo.create.design.Main.thumbnailmaker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import app.binding.CropCardBinding
import app.savedstate.AdLoadingIndicator
import app.savedstate.LocaleContextWrapper
import app.savedstate.LanguageDialog
import ads.NativeAdLoader
import app.onboarding.BaseActivity
import com.bumptech.glide.Glide
import com.isseiaoki.simplecropview.CropImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import android.graphics.drawable.Drawable
import res.AppStrings
import res.ViewIds

class CropperActivity : BaseActivity() {

    companion object {
        /**
         * Holds the last crop result beyond this activity's lifetime. It is written in
         * onPostExecute just before the editor starts, and it is null if cropping returned null.
         */
        var sharedBitmap: Bitmap? = null
        /**
         * Sent as the backgroundName extra, so the editor gets this fixed marker instead of a
         * background name picked from a list.
         */
        val BACKGROUND_NAME_KEY = "IS_CROPED_IMAGE"
    }

    var cropView: CropImageView? = null
        private set
    lateinit var binding: CropCardBinding
    private var isFromCreate: Boolean = false
    private var imagePath: String? = null
    /**
     * Used when the intent has no currentRatioValue. It is parsed as width:height below.
     */
    private var ratio = "16:9"
    private var defaultRatioIndex: Int = 1
    /**
     * Wraps the base context with the saved language before attachment, so resources resolve in
     * that locale.
     */
    override fun attachBaseContext(newBase: Context) {
        val prefs = LanguageDialog.loadSavedLanguage(LanguageDialog.prefs)
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, prefs))
    }

    /**
     * Enabled from creation. The system back action and the on-screen back button both end the
     * activity through this callback.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CropCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        isFromCreate = intent.getBooleanExtra("isFromCreate", false)
        if (intent.getStringExtra("currentRatioValue") != null) {
            ratio = intent.getStringExtra("currentRatioValue")!!

        }
        imagePath = intent.getStringExtra("imagePath")!!
        cropView = findViewById(ViewIds.cropImageView)

        // For example, "16:9" becomes [16, 9]. mapNotNull drops non-numeric parts, so the string
        // must hold two numeric parts for the indexing below.
        val ratioParts: List<Int> =
            ratio.split(":").mapNotNull { it.toIntOrNull() }
        val newRatio1: Int = ratioParts[0] // width ratio
        val newRatio2: Int = ratioParts[1] // height ratio
        cropView!!.setCustomRatio(newRatio1, newRatio2)
        binding.setText.text = ratio

        findViewById<View>(ViewIds.cropBtn)!!.setOnClickListener {
            onCropClick(it)
        }
        findViewById<ImageView>(ViewIds.backBtn)!!.setOnClickListener {
            onCloseClick(it)
        }
        cropView = findViewById(ViewIds.cropImageView)
        // Glide decodes the path into a bitmap asynchronously and hands it to the crop view.
        // onLoadCleared releases nothing.
        Glide.with(this)
            .asBitmap()
            .load(imagePath)
            .into(
                object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?,
                    ) {
                        cropView?.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                },
            )
        val adLoader = NativeAdLoader()
        val adId = getString(AppStrings.nativeAdId)
        adLoader.showSelectionAdAlt(this, adId, binding.imageExportView, "StickersSeeALlNativeAd", binding.cardView, binding.generateCroppedImageAsync)
    }

    /**
     * The ratio extra is fixed at "1:1", while the user's crop ratio travels separately as
     * currentRatio.
     */
    private fun startEditor() {
        var intent = Intent(this, EditorThumbnailController::class.java)
        intent.putExtra("loadUserFrame", true)
        intent.putExtra("ratio", "1:1")
        intent.putExtra("profile", "Background")
        intent.putExtra("backgroundName", BACKGROUND_NAME_KEY)
        intent.putExtra("currentRatio", ratio)
        intent.putExtra("isCustomTemplate", false)
        startActivity(intent)
    }

    private fun onCropClick(view: View) {
        CropTask().execute()
    }

    private fun onCloseClick(view: View) {
        backPressedCallback.handleOnBackPressed()
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground runs on a worker
     * thread. As a result, the loader appears before cropping starts and the editor opens only
     * after cropping finishes.
     */
    inner class CropTask : AsyncTask<Void, Void, Bitmap?>() {
        override fun onPreExecute() {
            showLoading(true)
        }

        override fun doInBackground(vararg params: Void): Bitmap? {
            return cropView!!.getCroppedBitmap()
        }

        override fun onPostExecute(result: Bitmap?) {
            // Set before startEditor, so the bitmap is already in place when the editor is
            // launched.
            sharedBitmap = result
            showLoading(false)
            startEditor()
        }
    }

    fun showLoading(flag: Boolean) {
        if (flag) {
            AdLoadingIndicator.showLoading(this, "Please Wait")
        } else {
            AdLoadingIndicator.dismissLoading()
        }
    }
}
