/*
 * Lets the user choose a canvas aspect ratio before opening the thumbnail editor, with a live
 * preview card. Ratios from AspectRatioProvider fill a horizontal list through ColorOptionAdapter.
 * Tapping an item, or scrolling it into the first visible slot, sets currentRatio and redraws the
 * preview through updatePreview. The editor button and the photo cropper both read currentRatio
 * when they start. The custom-ratio dialog skips that field and passes its own result straight to
 * the editor.
 */
package com.zalbemex.logo.create.design.Main.thumbnailmaker

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.onboarding.BaseActivity
import com.zalbemex.logo.create.design.utility.bottomsheets.CustomRatioDialog
import com.bumptech.glide.Glide
import app.templates.ColorOptionAdapter
import ratios.AspectRatioItem
import app.binding.CardDetailBinding2
import app.catalog.AspectRatioProvider
import app.savedstate.RemoteConfigHelper

class ThumbnailSelectionController : BaseActivity() {
    /**
     * Starts at 16:9 to match the first preview drawn in onCreate. Only a tap or a scroll changes
     * it.
     */
    var currentRatio = "16:9"
    /**
     * Assigned first in onCreate, and updatePreview reads it, so no call to updatePreview may come
     * before inflation.
     */
    lateinit var binding: CardDetailBinding2
    lateinit var ratioAdapter: ColorOptionAdapter
    lateinit var viewModel: AspectRatioProvider

    // An own photo is cropped at the chosen ratio on CropperActivity, which then opens the editor
    // with it as the canvas.
    private val photoPicker = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            // Reached only when a photo was picked, since a cancelled pick gives null. The ratio
            // in force at that moment goes with it.
            startActivity(Intent(this, CropperActivity::class.java)
                .putExtra("imagePath", uri.toString())
                .putExtra("currentRatioValue", currentRatio)
                .putExtra("isFromCreate", true))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CardDetailBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        RemoteConfigHelper.logAnalyticsEvent(this, "DMT_Ratio_Select_ScreenOpn")

        viewModel = AspectRatioProvider(this)

        // Draws the preview before the list exists so the screen opens on 16:9. This call leaves
        // currentRatio as it is, which already holds the same value.
        updatePreview("16:9", "icon_1.png", Color.parseColor("#CE0707"))

        ratioAdapter = ColorOptionAdapter(this, viewModel.getAspectRatios()) { item ->
            onRatioSelected(item)
        }

        binding.recyclerList.apply {
            layoutManager = LinearLayoutManager(this@ThumbnailSelectionController, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = ratioAdapter
        }

        binding.imageOne.setOnClickListener { openEditor() }
        binding.imageLeft.setOnClickListener { onBackClick(it) }

        // Selection also follows scrolling, so a scroll overrides an earlier tap. For example,
        // scrolling until item 2 is the leftmost visible one marks index 2 in the adapter and sets
        // currentRatio to that item's ratio.
        binding.recyclerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val pos = lm.findFirstVisibleItemPosition()

                // NO_POSITION comes back when no item is laid out, as with an empty list. Skipping
                // it keeps getItem from being asked for index -1.
                if (pos != RecyclerView.NO_POSITION) {
                    val item = ratioAdapter.getItem(pos)
                    ratioAdapter.setSelectedIndex(pos)
                    updatePreview(item.ratio, item.icon, item.color)
                    currentRatio = item.ratio
                }
            }
        })

        binding.cardHeader.setOnClickListener { onCustomRatioClick(it) }
        binding.photoCard.setOnClickListener {
            photoPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }

    /**
     * Tap path. Unlike the scroll path, it does not call setSelectedIndex on the adapter.
     */
    private fun onRatioSelected(item: AspectRatioItem) {
        updatePreview(item.ratio, item.icon, item.color)
        currentRatio = item.ratio
    }

    /**
     * The chosen ratio travels in the currentRatio extra. The ratio extra and the other extras are
     * fixed values.
     */
    private fun openEditor() {
        val intent = Intent(this, EditorThumbnailController::class.java).apply {
            putExtra("ratio", "1:1")
            putExtra("profile", "no")
            putExtra("hex", "no")
            putExtra("loadUserFrame", true)
            putExtra("currentRatio", currentRatio)
            putExtra("isCustomTemplate", false)
        }
        startActivity(intent)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * The dialog's result goes only into the intent's currentRatio extra. This screen's
     * currentRatio field and preview keep the previous choice.
     */
    private fun onCustomRatioClick(view: View) {
        CustomRatioDialog.show(this) { ratio ->
            val intent = Intent(this, EditorThumbnailController::class.java).apply {
                putExtra("ratio", "1:1")
                putExtra("profile", "no")
                putExtra("hex", "no")
                putExtra("loadUserFrame", true)
                putExtra("currentRatio", ratio)
                putExtra("isCustomTemplate", false)
            }
            startActivity(intent)
        }
    }

    /**
     * Redraws the sample card for one ratio. The name is both the caption and the layout ratio
     * string. The icon is a file name under the asset folder ratio_icons. The colour tints the
     * caption, four decorative images and the card outline.
     */
    fun updatePreview(name: String, icon: String, color: Int) {
        binding.titleText.setTextColor(color)
        binding.titleText.text = name

        listOf(binding.imageTwo, binding.imageThree, binding.imageFour, binding.imageFive)
            .forEach { it.setColorFilter(color) }


        Glide.with(this)
            .load("file:///android_asset/ratio_icons/$icon")
            .into(binding.iconImage)

        (binding.contentLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            // A W:H string such as 16:9 makes ConstraintLayout size contentLayout 16 units wide
            // for every 9 high. Assigning layoutParams back requests a new layout, since editing
            // the existing object alone does not.
            dimensionRatio = name
            binding.contentLayout.layoutParams = this
        }

        with(binding.featureCard) {
            setCardBackgroundColor(Color.WHITE)
            strokeColor = color
            strokeWidth = 2
        }
    }
}
