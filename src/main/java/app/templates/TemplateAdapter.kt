/*
 * Feeds a RecyclerView from a mixed list in which String entries become native-ad rows and all
 * other entries become template thumbnail cards. Thumbnails load from bundled assets through
 * Glide, and a progress bar stays up until the image is ready. Each card sets the visibility of
 * its `image` view from three things: the template's premium flag, the shared set of unlocked ids
 * in `BuiltInTypes.stickerFiles`, and the pro flag read from the application's ad manager prefs. A
 * tap either hands the template to `selectedItem` or, for a locked premium template seen by a
 * non-pro user, opens an unlock sheet first. `updateData` replaces the list and redraws every row.
 */
package app.templates

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import ads.NativeAdLoader
import app.binding.CardItemBinding
import app.binding.PhotoCardBinding
import app.savedstate.BuiltInTypes
import app.savedstate.RemoteConfigHelper
import application.AppBaseClass
import callbacks.BooleanCallback2
import com.zalbemex.logo.create.design.utility.bottomsheets.UnlockBottomSheet
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import models.TemplateData
import res.AppStrings

class TemplateAdapter(
    val context: Context,
    private var templatesList: ArrayList<Any>,
    var selectedItem: (TemplateData) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * View type codes produced by getItemViewType and compared in onCreateViewHolder; they only
     * need to differ from each other.
     */
    val AD_VIEW_TYPE = 0
    val TEMPLATE_VIEW_TYPE = 1

    override fun getItemCount(): Int {
        // Ad slots are list entries too, so the count covers ads and templates together.
        return templatesList.size
    }

    /**
     * String entries are ad slots; every other entry is bound as a TemplateData, and the cast in
     * onBindViewHolder throws for any other type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (templatesList[position]) {
            is String -> AD_VIEW_TYPE
            else -> TEMPLATE_VIEW_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only AD_VIEW_TYPE gets the ad layout; any other viewType falls into the template branch.
        return if (viewType == AD_VIEW_TYPE) {
            val cardItemBinding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            AdViewHolder(cardItemBinding)
        } else {
            val adapterLayoutBinding =
                PhotoCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TemplateViewHolder(adapterLayoutBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skips binding once the hosting activity is destroyed; the cast assumes the item view's
        // context is an AppCompatActivity and throws otherwise.
        if ((holder.itemView.context as AppCompatActivity).isDestroyed) return
        if (holder is AdViewHolder) {
            val ad = templatesList[position] as String
            holder.bindAd(ad, position)
        } else if (holder is TemplateViewHolder) {
            val templateCurrent = templatesList[position] as TemplateData

            // Set on every bind because a recycled holder may still carry GONE from an earlier
            // load; only onResourceReady hides it again, so after a failed load it stays visible.
            holder.binding.progressBar.visibility = View.VISIBLE

            val imageToPreview = "file:///android_asset/Cards/${templateCurrent.thumbUri}.webp"

            try {
                // DATA caches the fetched source data, and override(300, 300) sizes the decoded
                // image to 300 by 300 bounds. Both listener methods return false, so Glide still
                // applies its usual handling to the target.
                Glide.with(holder.binding.overlayIcon.context)
                    .load(imageToPreview)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(300, 300)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>,
                            isFirstResource: Boolean
                        ): Boolean {
                            e?.printStackTrace()
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable?>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            (holder as TemplateViewHolder).binding.progressBar.visibility = View.GONE
                            return false
                        }
                    })
                    .into(holder.binding.overlayIcon)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A premium template (isPremium == 1) gets a VISIBLE image only when its id is in
            // stickerFiles, otherwise INVISIBLE; any other isPremium value is VISIBLE. The pro
            // check below then forces VISIBLE.
            if (templateCurrent.isPremium == 1)
            {
                if (BuiltInTypes.stickerFiles.contains(templateCurrent.templateId.toString())) {
                    holder.binding.image.visibility = View.VISIBLE
                } else {
                    holder.binding.image.visibility = View.INVISIBLE
                }
            } else {
                holder.binding.image.visibility = View.VISIBLE
            }

            // Read on every bind, so a change in pro status shows once rows are rebound.
            val i = ((holder.binding.root.context as AppCompatActivity).application as AppBaseClass).adManager!!.prefs
            if (i.isProUser) {
                holder.binding.image.visibility = View.VISIBLE
            }
            // The listener is replaced on each bind, so it always captures the template at this
            // holder's current position.
            holder.itemView.setOnClickListener { view ->

                view.isEnabled = false
                // Enable it again after 700 ms
                Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700)
                // Read again at tap time so the decision uses the pro flag as it is now, not as it
                // was at bind time.
                val i = ((holder.binding.root.context as AppCompatActivity).application as AppBaseClass).adManager!!.prefs
                if (!i.isProUser)
                {
                    // Non-pro outcomes: an unlocked premium or non-premium template is selected at
                    // once; a locked premium template opens the unlock sheet instead.
                    if (templateCurrent.isPremium == 1) {
                        if (BuiltInTypes.stickerFiles.contains(templateCurrent.templateId.toString())) {
                            view.isEnabled = false
                            // Enable it again after 700 ms
                            Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700)
                            selectedItem.invoke(templateCurrent)

                        } else {
                            //unlock
                            UnlockBottomSheet.show(
                                holder.binding.root.context as Activity,
                                imageToPreview,
                                -1,
                                object : BooleanCallback2 {
                                    override fun onResult(pro: Boolean?) {
                                        // Only a true result unlocks; on false the item stays
                                        // locked and selectedItem is not called.
                                        if (pro!!) {
                                            RemoteConfigHelper.logAnalyticsEvent(
                                                holder.binding.root.context,
                                                "LMC_CardTemp_Unlock",
                                                templateCurrent.templateId.toString(),
                                                "CardMaker"
                                            )

                                            // Adding the id to the shared set makes every later
                                            // bind and click treat the template as unlocked. The
                                            // view is updated directly because the adapter is not
                                            // notified.
                                            BuiltInTypes.stickerFiles.add(templateCurrent.templateId.toString())
                                            holder.binding.image.visibility = View.VISIBLE
                                            Toast.makeText(
                                                holder.binding.root.context,
                                                "Item Unlocked!",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            selectedItem.invoke(templateCurrent)
                                        }
                                    }
                                },"HomeScreen"
                            )
                        }
                    } else {
                        view.isEnabled = false
                        // Enable it again after 700 ms
                        Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700)
                        selectedItem.invoke(templateCurrent)
                    }
                }
                else
                {
                    view.isEnabled = false
                    // Enable it again after 700 ms
                    Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700)
                    selectedItem.invoke(templateCurrent)
                }
            }
        }
    }

    /**
     * Copies into a new ArrayList, so later edits the caller makes to data_ do not reach the
     * adapter; notifyDataSetChanged then rebinds every row without diffing.
     */
    fun updateData(data_: ArrayList<Any>) {
        templatesList = ArrayList()
        templatesList.addAll(data_)
        notifyDataSetChanged()
    }

    /**
     * Inner so bindAd can read the adapter's context for the ad unit id.
     */
    inner class AdViewHolder(private val binding: CardItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindAd(ad: String, position: Int) {
            // Each bind creates a new loader and requests a list ad into adBanner, passing
            // adBannerParent and loadingTv along to the loader.
            val nativeAdLoader = NativeAdLoader()
            nativeAdLoader.showListAd(binding.root.context as AppCompatActivity, context.getString(AppStrings.nativeAdId), binding.adBanner,"VisitingCardsTempsNativeAd",binding.adBannerParent,binding.loadingTv)
        }
    }

    /**
     * binding is public so onBindViewHolder and its listeners can reach the card's views.
     */
    inner class TemplateViewHolder(var binding: PhotoCardBinding) :
        RecyclerView.ViewHolder(binding.root)
}
