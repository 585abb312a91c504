/*
 * Shows template thumbnails as photo cards and turns a tap into a call to the caller's selection
 * callback, asking for an unlock first on locked premium templates. Each bind loads a small webp
 * from the app's Thumbnails assets with Glide and hides the row's progress bar once the bitmap
 * arrives. It then sets the image view's visibility from the premium flag, the shared
 * BuiltInTypes.stickerFiles set of unlocked ids and the pro-user preference. A tap either selects
 * at once or shows UnlockBottomSheet. A rewarded result adds the id to stickerFiles, so later
 * binds and taps treat the template as unlocked.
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
import res.AppStrings
import app.savedstate.BuiltInTypes
import app.savedstate.RemoteConfigHelper

/**
 * Only templates, labels and onTemplateSelected are read by the binding and click code below.
 */
class TemplateAdapter2(
    private val lockEnabled: Boolean,
    val context: Context,
    private val templates: ArrayList<TemplateData>,
    val onTemplateSelected: (TemplateData) -> Unit,
    private val onTemplateLongSelected: (TemplateData) -> Unit
) : RecyclerView.Adapter<TemplateAdapter2.TemplateViewHolder>() {

    // Category labels, indexed by a template's categoryIndex
    val labels = ArrayList<String?>()

    init {
        // The list has eleven entries, indexes 0 through 10, and they come from the
        // application-wide context, not the constructor's context. The unlock event reads them by
        // a template's category. For example, category 3 gives the fourth label, and category 11
        // fails the size check and logs an empty string.
        labels.addAll(
            arrayListOf<String?>(
                AppBaseClass.instance.getContext().getString(AppStrings.template_category_0),
                AppBaseClass.instance.getContext().getString(AppStrings.template_category_1),
                AppBaseClass.instance.getContext().getString(AppStrings.template_category_2),
                AppBaseClass.instance.getContext().getString(AppStrings.template_category_3),
                AppBaseClass.instance.getContext().getString(AppStrings.template_category_4),
                AppBaseClass.instance.getContext().getString(AppStrings.template_category_5),
                AppBaseClass.instance.getContext().getString(AppStrings.template_category_6),
                AppBaseClass.instance.getContext().getString(AppStrings.template_category_7),
                AppBaseClass.instance.getContext().getString(AppStrings.template_category_8),
                AppBaseClass.instance.getContext().getString(AppStrings.template_category_9),
                AppBaseClass.instance.getContext().getString(AppStrings.template_category_10)
            )
        )
    }

    /**
     * The holder keeps the binding so that bind and click code can reach progressBar, overlayIcon
     * and image directly.
     */
    inner class TemplateViewHolder(val binding: PhotoCardBinding) : RecyclerView.ViewHolder(binding.getRoot())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val binding = PhotoCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TemplateViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // The count is fixed at two, so only positions 0 and 1 are bound, and templates must hold
        // at least two entries or templates.get(position) throws.
        return 2
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        val templateCurrent = templates.get(position)
        // This returns before any Glide call, because Glide refuses to start a load for a
        // destroyed activity. The cast also requires every row's context to be an
        // AppCompatActivity.
        if ((holder.itemView.context as AppCompatActivity).isDestroyed()) {
            return
        }
        // The bar stays visible until onResourceReady hides it, which also resets a recycled row
        // that showed an earlier template.
        holder.binding.progressBar.setVisibility(View.VISIBLE)

        val imageToPreview = Ref.ObjectRef<String?>()
        imageToPreview.element =
            "file:///android_asset/Thumbnails/" + templates[position].category + "/" + templates[position].thumbUri + ".webp"
        // A fresh main-dispatcher scope is created on each bind, so the load starts on the main
        // thread after onBindViewHolder returns.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // The request times out after 5000 ms, caches only the source data on disk and
                // decodes at 300 by 300. Loading into overlayIcon replaces any request still
                // pending on a recycled view.
                com.bumptech.glide.Glide.with(holder.binding.overlayIcon.context)
                    .asBitmap()
                    .apply(RequestOptions()
                        .timeout((5000)))
                    .load(imageToPreview.element)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(300, 300)
                    .listener(object : RequestListener<Bitmap> {
                        // Returning false lets Glide go on and set the bitmap on overlayIcon
                        // itself.
                        private fun hideProgress(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>,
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
                            // The failure is only logged, and returning false leaves the rest of
                            // the failure handling to Glide, so the progress bar stays as it was.
                            e?.printStackTrace()
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Success forwards to hideProgress; its bitmap, model and data source
                            // are not used there.
                            return hideProgress(resource!!, model!!, target!!, dataSource!!, isFirstResource)
                        }
                    }).into(holder.binding.overlayIcon)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // A premium template whose id is not in stickerFiles gets INVISIBLE, and every other
        // template gets VISIBLE. For example, isPremium 1 with id 42 missing from the set hides
        // the image.
        if (templateCurrent.isPremium == 1) {
            if (BuiltInTypes.stickerFiles.contains(templateCurrent.templateId.toString())) {
                holder.binding.image.setVisibility(View.VISIBLE)
            } else {
                holder.binding.image.setVisibility(View.INVISIBLE)
            }
        } else {
            holder.binding.image.setVisibility(View.VISIBLE)
        }

        val application = (holder.binding.root.context as AppCompatActivity).application as AppBaseClass
        // Pro users see the image whatever the premium check above decided; adManager must be
        // non-null or the !! throws here.
        if (application.adManager!!.prefs.isProUser) {
            holder.binding.image.setVisibility(View.VISIBLE)
        }

        // These four helpers all just re-enable the view, and each is posted on its own 700 ms
        // timer from handleClick.
        fun reenableAfterPreview(view: View?) {
            view?.setEnabled(true)
        }


        fun reenableUnlocked(view: View?) {
            view?.setEnabled(true)
        }

        fun reenableNonRewarded(view: View?) {
            view?.setEnabled(true)
        }

        fun reenablePremium(view: View?) {
            view?.setEnabled(true)
        }

        // Each tap ends in one of three outcomes: direct selection, selection after a rewarded
        // unlock, or nothing if the sheet reports no reward.
        fun handleClick(templateCurrent: TemplateData?, holder: TemplateAdapter2.TemplateViewHolder, view: View) {

            view.setEnabled(false)
            // Disabling the row for 700 ms blocks double taps from selecting twice or opening two
            // sheets.
            Handler(Looper.getMainLooper()).postDelayed({ reenableAfterPreview(view) }, 700)

            val application = (holder.binding.root.context as AppCompatActivity).application as AppBaseClass?
            val preferences = application!!.adManager!!.prefs

            if (!preferences.isProUser) {
                if (templateCurrent!!.isPremium == 1) {
                    if (BuiltInTypes.stickerFiles.contains(templateCurrent.templateId.toString())) {
                        // A second disable and re-enable is queued here, so two re-enable posts
                        // fire about 700 ms later.
                        view.setEnabled(false)
                        Handler(Looper.getMainLooper()).postDelayed({ reenableUnlocked(view) }, 700)
                        onTemplateSelected.invoke(templateCurrent!!)
                    } else {
                        // The sheet receives the same asset path that was loaded into the
                        // thumbnail.
                        UnlockBottomSheet.show(holder.binding.getRoot().getContext() as Activity,
                            imageToPreview.element as String?, -1, object : BooleanCallback2 {
                                override fun onResult(shownRewarded: Boolean?) {
                                    // A null result throws on the !!, and false leaves the
                                    // template locked without selecting.
                                    if (shownRewarded!!) {
                                        // Because stickerFiles is shared, the unlock reaches every
                                        // later bind and tap that checks this set, including other
                                        // adapters.
                                        BuiltInTypes.stickerFiles.add(templateCurrent.templateId.toString())
                                        holder.binding.image.setVisibility(View.VISIBLE)
                                        Toast.makeText(
                                            holder.binding.root.context,
                                            "Item Unlocked!",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        // The label lookup guards only the upper bound, so
                                        // category must not be negative.
                                        RemoteConfigHelper.logAnalyticsEvent(context,
                                            "DM_RV_Template_Unlock",
                                            templateCurrent.templateId.toString(),
                                            if (labels.size > templateCurrent.category) labels.get(
                                                templateCurrent.category
                                            )!! else ""
                                        )
                                        onTemplateSelected.invoke(templateCurrent!!)
                                    }
                                }
                            }, "HomeScreen")
                    }
                } else {
                    view.setEnabled(false)
                    Handler(Looper.getMainLooper()).postDelayed({ reenableNonRewarded(view) }, 700)
                    onTemplateSelected.invoke(templateCurrent!!)
                }
            } else {
                view.setEnabled(false)
                Handler(Looper.getMainLooper()).postDelayed({ reenablePremium(view) }, 700)
                onTemplateSelected.invoke(templateCurrent!!)
            }
        }

        // The listener is replaced on every bind so that a recycled row always acts on its current
        // template.
        holder.itemView.setOnClickListener {
            handleClick(templateCurrent, holder, it)
        }

    }
}
