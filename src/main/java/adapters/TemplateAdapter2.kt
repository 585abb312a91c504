/*
 * Lists templates whose thumbnails come from bundled assets, loading each with Glide and gating
 * premium templates behind an unlock step. bindTemplate builds the asset path, starts the image
 * load, sets statusIcon from the pro flag, the template's premium flag and
 * BuiltInTypes.stickerFiles, and wires the click to onTemplateClick. onTemplateClick hands the
 * template and its path to onItemSelected at once. The exception is a non-pro user with a template
 * that has isPremium 1 and whose id is not yet in stickerFiles: UnlockBottomSheet runs first, and
 * a success adds the id so later binds and clicks treat it as unlocked.
 */
package adapters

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
import app.binding.DynamicCardBinding
import application.AppBaseClass
import callbacks.BooleanCallback2
import com.zalbemex.logo.create.design.utility.bottomsheets.UnlockBottomSheet
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.savedstate.BuiltInTypes
import app.savedstate.RemoteConfigHelper
import models.TemplateData

/**
 * onItemSelected receives the template together with the asset path bindTemplate built for it.
 * context must be an Activity whose application is AppBaseClass, since bindTemplate casts it.
 */
class TemplateAdapter2(val context: Context,private val templates: ArrayList<TemplateData>,val onItemSelected: (TemplateData,String) -> Unit,
    private val onItemLongSelected: (TemplateData) -> Unit) :
    RecyclerView.Adapter<TemplateAdapter2.TemplateViewHolder>() {

    private val previewWidth = 550.0f
    private val previewHeight = 550.0f

    inner class TemplateViewHolder(val binding: DynamicCardBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The row count follows the templates list, so every bound position is a valid index.
     */
    override fun getItemCount(): Int = templates.size

     /**
      * Disables the view for 700 ms to absorb repeated taps, then reads the pro flag at call time.
      * The holder's context must be an AppCompatActivity and adManager must be non-null.
      */
     private fun onTemplateClick(holder: TemplateViewHolder,
         templateCurrent: TemplateData,
         imageToPreview: String,
         view: View
     ) {

         view.isEnabled = false
         Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700)

         val context = holder.binding.root.context as AppCompatActivity
         val appBaseClass = context.application as AppBaseClass
         val isPremium = appBaseClass.adManager!!.prefs.let {
             it.isProUser
         }

         if (!isPremium) {
             // getIsPremium() == 1 marks a lockable template; any other value is selectable by all
             // users.
             if (templateCurrent.getIsPremium() == 1) {
                 val cachedItems = BuiltInTypes.stickerFiles
                 // Ids are kept in stickerFiles as strings, so the id is converted with toString()
                 // both here and when adding it; for example, id 42 is stored and matched as "42".
                 val isItemCached = cachedItems.contains(templateCurrent.getTemplateId().toString())

                 if (isItemCached) {
                     view.isEnabled = false
                     Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700)

                     onItemSelected(templateCurrent, imageToPreview)
                 } else {
                     // The sheet receives the preview path as the item, and the callback acts only
                     // on a true result.
                     UnlockBottomSheet.show(holder.binding.root.context as Activity,
                         imageToPreview,
                         -1,
                         object : BooleanCallback2 {
                             override fun onResult(isUnlockedSuccessfully: Boolean?) {
                                 if (isUnlockedSuccessfully!!) {
                                     // cachedItems refers to BuiltInTypes.stickerFiles itself, so
                                     // the added id is seen by later clicks and by bindTemplate on
                                     // the next bind. The event carries the id and category, and
                                     // it is logged before onItemSelected runs.
                                     cachedItems.add(templateCurrent.getTemplateId().toString())
                                     holder.binding.statusIcon.visibility = View.VISIBLE

                                     RemoteConfigHelper.logAnalyticsEvent(this@TemplateAdapter2.context,"LM_RV_Template_Unlock",templateCurrent.getTemplateId().toString(),templateCurrent.getCategory().toString())

                                     Toast.makeText(holder.binding.root.context, "Item Unlocked!", Toast.LENGTH_SHORT).show()
                                     onItemSelected(templateCurrent, imageToPreview)
                                 }
                             }
                         },
                         "TemplatesSeeAllScreen"
                     )
                 }
             } else {
                 view.isEnabled = false
                 Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700)

                 onItemSelected(templateCurrent, imageToPreview)
             }
         } else {
             view.isEnabled = false
             Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700)

             onItemSelected(templateCurrent, imageToPreview)
         }
     }

     /**
      * Returns early without loading anything when the activity is already destroyed.
      */
     private fun bindTemplate(holder: TemplateViewHolder, position: Int) {
         val template = templates[position]
         val context = holder.itemView.context as Activity

         if ((context as AppCompatActivity).isDestroyed) {
             return
         }

         holder.binding.progressBar.visibility = View.VISIBLE

         val imageToPreview = "file:///android_asset/" + templates[position].getCategory() + "/" +
                 templates[position].getThumbUri()+".webp"

         // Glide loads asynchronously with a 5000 ms timeout and DiskCacheStrategy.DATA, which
         // caches the source data rather than the decoded result. Returning false lets Glide apply
         // the result or failure to templateImage; the progress bar is hidden only in
         // onResourceReady.
         CoroutineScope(Dispatchers.Main).launch {
             try {
                 Glide.with(holder.binding.templateImage.context)
                     .asBitmap()
                     .apply(
                         RequestOptions()
                             .timeout(5000) // 5 seconds timeout
                     )
                     .load(imageToPreview)
                     .diskCacheStrategy(DiskCacheStrategy.DATA)
                     .listener(object : RequestListener<Bitmap> {
                          override fun onLoadFailed(
                             e: GlideException?,
                             model: Any?,
                             target: Target<Bitmap>,
                             isFirstResource: Boolean
                         ): Boolean {
                             return false
                         }

                          override fun onResourceReady(
                             resource: Bitmap,
                             model: Any,
                             target: Target<Bitmap>?,
                             dataSource: DataSource,
                             isFirstResource: Boolean
                         ): Boolean {
                             // Hide loading indicator when resource is ready
                             holder.binding.progressBar.visibility = View.GONE
                             return false
                         }
                     })
                     .into(holder.binding.templateImage)
             } catch (e: Exception) {
                 e.printStackTrace()
             }
         }

         // Check premium status and template cached status
         val appBaseClass = (this.context as Activity).application as AppBaseClass
         val isPremium = appBaseClass.adManager!!.prefs.isProUser
         // statusIcon is visible for pro users, for templates without the premium flag and for
         // premium ones whose id is in stickerFiles. It is INVISIBLE only for a locked premium
         // template, which keeps its space in the layout.
         if (!isPremium) {
             if (template.getIsPremium() == 1) {

                 val cachedItems = BuiltInTypes.stickerFiles
                 val isItemCached = cachedItems.contains(template.getTemplateId().toString())

                 if (!isItemCached) {
                     holder.binding.statusIcon.visibility = View.INVISIBLE
                 } else {
                     holder.binding.statusIcon.visibility = View.VISIBLE
                 }
             } else {
                 holder.binding.statusIcon.visibility = View.VISIBLE
             }
         } else {
             // Premium user can see all templates
             holder.binding.statusIcon.visibility = View.VISIBLE
         }

         // The listener captures this bind's template and path, so a recycled holder acts on the
         // data it was last bound to.
         holder.itemView.setOnClickListener {
             onTemplateClick(holder, template,imageToPreview,it)
         }
     }



     override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
         bindTemplate(holder, position)
     }



     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val itemBinding = DynamicCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TemplateViewHolder(itemBinding)
    }
}
