/*
 * Shows icon cards in a RecyclerView, loading each image with Glide and marking whether the user
 * may use it. bindIcon fills a card, and its click handler calls onIconClick. For pro users, and
 * for icons whose fragment is not in BuiltInTypes.downloadedFiles, onIconClick passes the icon
 * straight to onItemSelected. Other icons are passed on only once their fragment is in
 * BuiltInTypes.cachedItems; until then UnlockBottomSheet opens, and a successful unlock adds the
 * fragment to that shared collection so later clicks skip the sheet. Both methods read the pro
 * flag from the AppBaseClass ad manager's preferences each time they run.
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
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardDynamicTemplateBinding
import application.AppBaseClass
import callbacks.BooleanCallback2
import com.zalbemex.logo.create.design.utility.bottomsheets.UnlockBottomSheet
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ads.AppPreferences
import app.savedstate.BuiltInTypes
import app.savedstate.extractFragment
import app.savedstate.RemoteConfigHelper
import res.AppStrings
import res.ColorIds

/**
 * The constructor context is used for resources, colors, Glide and analytics, and title picks the
 * card background and is sent with the unlock event.
 */
class IconAdapter(
    val context: Context,val title: String,
    private val icons: ArrayList<String>,
    val onItemSelected: (String) -> Unit,
    private val onItemLongSelected: (String) -> Unit
) :
    RecyclerView.Adapter<IconAdapter.IconViewHolder>() {

    inner class IconViewHolder(val binding: CardDynamicTemplateBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The view is disabled at once and re-enabled 700 ms later on the main thread, so quick
     * repeated taps cannot select the icon or open the unlock sheet twice. The holder's context
     * must be an AppCompatActivity whose application is AppBaseClass with a non-null adManager, or
     * the cast or !! throws.
     */
    private fun onIconClick(holder: IconViewHolder, currentIcon: String, view: View) {
        view.isEnabled = false
        Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700)

        val context = holder.binding.root.context as AppCompatActivity
        val appBaseClass = context.application as AppBaseClass
        val isPremium = appBaseClass.adManager!!.prefs.let {
            it.isProUser
        }

        if (!isPremium) {
            val cachedItems = BuiltInTypes.downloadedFiles
            // Only icons whose fragment appears in downloadedFiles are lockable; any other icon
            // goes straight to onItemSelected for every user.
            val isItemCached = cachedItems.contains(currentIcon.extractFragment())

            if (isItemCached) {
                if (BuiltInTypes.cachedItems.contains(currentIcon.extractFragment())) {
                    view.isEnabled = false
                    Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700)

                    onItemSelected(currentIcon)
                } else {
                    // The callback acts only when the sheet reports true; otherwise nothing is
                    // selected.
                    UnlockBottomSheet.show(holder.binding.root.context as Activity,
                        currentIcon,
                        -1,
                        object : BooleanCallback2 {
                            override fun onResult(isUnlockedSuccessfully: Boolean?) {
                                if (isUnlockedSuccessfully!!) {
                                    // Recording the fragment first makes the next tap on this icon
                                    // take the cachedItems branch. The lock view is then shown and
                                    // the event is logged with the fragment and this adapter's
                                    // title before the icon is handed on.
                                    BuiltInTypes.cachedItems.add(currentIcon.extractFragment()!!)
                                    holder.binding.withinBounds.visibility = View.VISIBLE
                                    Toast.makeText(holder.binding.root.context, "Item Unlocked!", Toast.LENGTH_SHORT).show()

                                    RemoteConfigHelper.logAnalyticsEvent(this@IconAdapter.context,"DM_RV_Logo_Unlock",currentIcon.extractFragment().toString(),title)

                                    onItemSelected(currentIcon)
                                }
                            }
                        },
                        "HomeScreen"
                    )
                }
            } else {
                view.isEnabled = false
                Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700)

                onItemSelected(currentIcon)
            }

        } else {
            view.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700)

            onItemSelected(currentIcon)
        }
    }

     /**
      * Returns early when the activity is already destroyed, before any Glide request is made for
      * it. withCrop serves as the loading indicator: it is shown here and hidden by the listener
      * on both success and failure.
      */
     private fun bindIcon(holder: IconViewHolder, position: Int) {
        val icon: String = icons[position]
        val context = holder.itemView.context as Activity

        if ((context as AppCompatActivity).isDestroyed) {
            return
        }

        holder.binding.withCrop.visibility = View.VISIBLE

        // Cards whose title equals AppStrings.specialTitle get the special background, and their
        // image is centered without scaling.
        if (title==(this.context.resources.getString(AppStrings.specialTitle))){
             holder.binding.textureSourceNoCaptures.setBackgroundColor(ContextCompat.getColor(this.context,ColorIds.specialBackground))
             holder.binding.imageOne.scaleType = ImageView.ScaleType.CENTER
        }else{
            holder.binding.textureSourceNoCaptures.setBackgroundColor(ContextCompat.getColor(this.context,ColorIds.defaultBackground))
        }

        // Glide loads asynchronously, decodes at most 300×300 and gives up after 5000 ms.
        // Returning false from both listener methods lets Glide still apply the bitmap or its
        // failure handling to imageOne. Only exceptions thrown while building the request are
        // caught here.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                Glide.with(this@IconAdapter.context)
                    .asBitmap()
                    .apply(RequestOptions().timeout(5000))
                    .load(icon)
                    .override(300, 300)
                    .listener(object : RequestListener<Bitmap> {
                         override fun onLoadFailed(
                             e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean
                         ): Boolean {
                             holder.binding.withCrop.visibility = View.GONE
                             return false
                         }

                         override fun onResourceReady(
                             resource: Bitmap, model: Any,
                             target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean
                         ): Boolean {
                             holder.binding.withCrop.visibility = View.GONE
                             return false
                         }
                     })
                    .into(holder.binding.imageOne)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Check icon cached status
        val isItemCached = BuiltInTypes.downloadedFiles.contains(icon.extractFragment())
        // withinBounds is visible for icons outside downloadedFiles and for ones whose full icon
        // string is in cachedItems, and invisible otherwise; the pro check below overrides this.
        if (isItemCached) {
            if (BuiltInTypes.cachedItems.contains(icon)) {
                holder.binding.withinBounds.visibility = View.VISIBLE
            } else {
                holder.binding.withinBounds.visibility = View.INVISIBLE
            }
        } else {
            holder.binding.withinBounds.visibility = View.VISIBLE
        }

        val appBaseClass = (holder.binding.root.context as AppCompatActivity).application as AppBaseClass
        val isPremium: AppPreferences = appBaseClass.adManager!!.prefs
        if (isPremium.isProUser) {
            // Premium user can see all icons
            holder.binding.withinBounds.visibility = View.VISIBLE
        }

        // The listener captures this bind's icon, so a recycled holder always clicks with the icon
        // it was last bound to.
        holder.itemView.setOnClickListener {
            onIconClick(holder, icon, it)
        }
    }



     override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
         bindIcon(holder, position)
     }



     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        val itemBinding =
            CardDynamicTemplateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IconViewHolder(itemBinding)
    }

    /**
     * Reports a fixed count of three rows regardless of icons.size; bindIcon reads icons[position]
     * for positions 0 to 2, so the list must hold at least three entries.
     */
    override fun getItemCount(): Int {
        return 3
    }
}
