/*
 * Shows a full list of template thumbnails and passes a tap to the caller together with the
 * thumbnail's asset path. Binding loads a downsized webp with Glide and hides the progress bar
 * when it is ready. The image view's visibility comes from the pro-user preference, the premium
 * flag and the shared BuiltInTypes.stickerFiles unlock set. A tap on a locked premium template
 * opens UnlockBottomSheet. A rewarded result stores the id in stickerFiles, logs the template's
 * numeric category and then selects.
 */
package app.templates

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.PhotoCardBinding
import application.AppBaseClass
import callbacks.BooleanCallback2
import com.zalbemex.logo.create.design.utility.bottomsheets.UnlockBottomSheet
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import models.TemplateData
import app.savedstate.BuiltInTypes
import app.savedstate.RemoteConfigHelper

/**
 * The context must be an Activity whose application is AppBaseClass, because onBindViewHolder
 * casts it to reach the pro-user preference.
 */
class TemplateThumbnailAdapter(
    val context: Context,
    private val templates: ArrayList<TemplateData>,
    val onTemplateSelected: (TemplateData, String) -> Unit,
) : RecyclerView.Adapter<TemplateThumbnailAdapter.SeeAllViewHolder>() {

    inner class SeeAllViewHolder(val binding: PhotoCardBinding) : RecyclerView.ViewHolder(binding.getRoot())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeeAllViewHolder {
        val binding = PhotoCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SeeAllViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Every template is bound, unlike a fixed count, so positions always fall within
        // templates.
        return templates.size
    }

    override fun onBindViewHolder(holder: SeeAllViewHolder, position: Int) {

        val templateCurrent = templates[position]
        // This returns before Glide is touched, since loads cannot start for a destroyed activity;
        // the row keeps its previous listener and contents.
        if ((holder.itemView.context as AppCompatActivity).isDestroyed()) {
            return
        }

        holder.binding.progressBar.setVisibility(View.VISIBLE)

        val bmp = "file:///android_asset/Thumbnails/" + templates[position].category + "/" + templates[position].thumbUri + ".webp"
        // A new main-dispatcher scope starts the request after the bind returns. Any exception
        // thrown while building the request is only printed.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                com.bumptech.glide.Glide.with(holder.binding.overlayIcon.context)
                    .asBitmap()
                    .apply(RequestOptions()
                        .timeout((5000)))
                    .load(bmp)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(300, 300)
                    .listener(object : RequestListener<Bitmap> {
                        // Returning false keeps Glide's default behaviour of placing the bitmap on
                        // overlayIcon.
                        private fun hideProgress(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            holder.binding.progressBar.setVisibility(View.GONE)
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Failure is neither logged nor shown, so the progress bar keeps
                            // whatever state the bind set.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            return hideProgress(resource!!, model!!, target, dataSource!!, isFirstResource)
                        }
                    }).into(holder.binding.overlayIcon)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val application = (context as Activity).application

        // The ternary checks run in a different order from the other adapter but give the same
        // outcome. Pro users and non-premium templates get VISIBLE, and a premium template is
        // INVISIBLE only while its id is missing from stickerFiles.
        if (!((application as AppBaseClass).adManager!!.prefs.isProUser )) {
            if (templateCurrent.isPremium == 1) {
                if (BuiltInTypes.stickerFiles.contains(templateCurrent.templateId.toString())) {
                    holder.binding.image.setVisibility(View.VISIBLE)
                } else {
                    holder.binding.image.setVisibility(View.INVISIBLE)
                }
            } else {
                holder.binding.image.setVisibility(View.VISIBLE)
            }
        } else {
            holder.binding.image.setVisibility(View.VISIBLE)
        }

        fun reenableAfterPreview(view: android.view.View?) {
            view?.setEnabled(true)
        }


        fun reenableUnlocked(view: android.view.View?) {
            view?.setEnabled(true)
        }

        fun reenableNonRewarded(view: android.view.View?) {
            view?.setEnabled(true)
        }

        fun reenablePremium(view: android.view.View?) {
            view?.setEnabled(true)
        }

        // The template comes in a Ref and the adapter is passed explicitly, so the unlock callback
        // can read both after the sheet closes.
        fun handleClick(holder: TemplateThumbnailAdapter.SeeAllViewHolder, templateCurrent: Ref.ObjectRef<TemplateData?>,
                        adapter: TemplateThumbnailAdapter, imageToPreview: String, view: android.view.View) {

            view.setEnabled(false)
            // The row is disabled for 700 ms so rapid taps cannot open several sheets or select
            // twice.
            Handler(Looper.getMainLooper()).postDelayed({ reenableAfterPreview(view) }, 700)

            val application = (holder.binding.root.context as AppCompatActivity).application as AppBaseClass?
            val preferences = application!!.adManager!!.prefs

            if (!preferences.isProUser) {
                // The Ref must hold a template, because every !! in this method throws if element
                // is null.
                if (templateCurrent.element!!.isPremium == 1) {
                    if (BuiltInTypes.stickerFiles.contains(templateCurrent.element!!.templateId.toString())) {
                        view.setEnabled(false)
                        Handler(Looper.getMainLooper()).postDelayed({ reenableUnlocked(view) }, 700)
                        onTemplateSelected.invoke(templateCurrent.element!!, imageToPreview)
                    } else {
                        // "TemplatesSeeAllScreen" and -1 are passed to the sheet as given.
                        UnlockBottomSheet.show(holder.binding.getRoot().getContext() as Activity,
                            imageToPreview, -1, object : BooleanCallback2 {
                                override fun onResult(shownRewarded: Boolean?) {
                                    // Only a true result unlocks; a null result throws on the !!.
                                    if (shownRewarded!!) {
                                        BuiltInTypes.stickerFiles.add(templateCurrent.element!!.templateId.toString())
                                        holder.binding.image.setVisibility(View.VISIBLE)
                                        // The event carries the category number as text rather
                                        // than a label, for example "4" for category 4.
                                        RemoteConfigHelper.logAnalyticsEvent(adapter.context, "LM_RV_Template_Unlock", templateCurrent.element!!.templateId.toString(), templateCurrent.element!!.category.toString())
                                        Toast.makeText(holder.binding.root.context, "Item Unlocked!", Toast.LENGTH_SHORT).show()
                                        onTemplateSelected.invoke(templateCurrent.element!!, imageToPreview)
                                    }
                                }
                            }, "TemplatesSeeAllScreen")
                    }
                } else {

                    view.setEnabled(false)
                    Handler(Looper.getMainLooper()).postDelayed({ reenableNonRewarded(view) }, 700)
                    onTemplateSelected.invoke(templateCurrent.element!!, imageToPreview)
                }
            } else {
                view.setEnabled(false)
                Handler(Looper.getMainLooper()).postDelayed({ reenablePremium(view) }, 700)
                onTemplateSelected.invoke(templateCurrent.element!!, imageToPreview)
            }
        }

        // The Ref is filled once per bind and captured by the click listener below.
        val templateVar = Ref.ObjectRef<TemplateData?>()
        templateVar.element = templateCurrent

        // Each bind sets a new listener, so a recycled row's tap uses the template and path of its
        // current position.
        holder.itemView.setOnClickListener {
            handleClick(holder, templateVar, this, bmp, it)
        }
    }


}
