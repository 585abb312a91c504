/*
 * Shows background thumbnails in a RecyclerView and decides, on each tap, whether the chosen URL
 * goes straight to onItemClick or must first pass an unlock sheet. onBindViewHolder hands off to
 * bindItem. bindItem sets the imageOne overlay from BuiltInTypes.downloadedFiles,
 * BuiltInTypes.stickerFiles and the pro flag, starts a Glide load through loadImage and attaches a
 * click listener that calls handleClick. handleClick reads the same pro flag and shared
 * BuiltInTypes sets, and a successful unlock adds to BuiltInTypes.cachedItems. The context must be
 * an AppCompatActivity whose application is an AppBaseClass with a non-null adManager.
 */
package app.templates

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import application.AppBaseClass
import com.zalbemex.logo.create.design.utility.bottomsheets.UnlockBottomSheet
import com.bumptech.glide.Glide
import callbacks.BooleanCallback2
import app.savedstate.BuiltInTypes
import app.savedstate.extractFragment
import app.binding.CardProgressBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import res.DrawableRes

/**
 * Holds the URL list as given, without copying it. source only matters to getItemCount, and
 * onItemClick receives the tapped URL string.
 */
class BackgroundThumbAdapter(
    val context: Context,
    val items: ArrayList<String>,
    private val source: String,
    val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<BackgroundThumbAdapter.SelectionViewHolder>() {

    private fun loadImage(imageUrl: String, imageView: ImageView, progressBar: ProgressBar) {
        try {
            // Glide gives up after 5000 ms, and the request then ends in onLoadFailed.
            val requestOptions = RequestOptions().timeout(5000)
            // Decodes the image as a Bitmap and caches the fetched source data on disk. The
            // placeholder shows while loading, and the decode is sized to 300 by 300 pixels with a
            // center crop.
            Glide.with(context).asBitmap()
                .apply(requestOptions).load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop().placeholder(DrawableRes.placeholder)
                .override(300, 300)
                .listener(object : RequestListener<android.graphics.Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<android.graphics.Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide carry on with its default failure handling.
                        // The progress bar is not hidden here, so it stays visible after a failed
                        // load.
                        return false
                    }

                    // Hides the spinner. Its parameters are passed through unchanged and never
                    // read.
                    private fun hideProgress(
                        resource: android.graphics.Bitmap,
                        model: Any,
                        target: Target<android.graphics.Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressBar.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: android.graphics.Bitmap,
                        model: Any,
                        target: Target<android.graphics.Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false means Glide still puts the bitmap into imageView itself;
                        // the listener only hides the spinner.
                        return hideProgress(resource, model, target, dataSource, isFirstResource)
                    }
                })
                .into(imageView)
        } catch (e: NullPointerException) {
            // A NullPointerException thrown while the request is being built is only printed, so
            // the cell is left without a load.
            e.printStackTrace()
        }
    }

    /**
     * Chooses between an immediate onItemClick and the unlock sheet. Every path that calls back
     * first disables the tapped view and re-enables it 700 ms later on the main thread, so a
     * second tap within that window is ignored. position is the value captured when the row was
     * bound.
     */
    private fun handleClick(position: Int, holder: SelectionViewHolder, view: View) {
        // Cache application
        val appBaseClass = (context as AppCompatActivity).application as AppBaseClass
        // Throws if adManager is null.
        val adManager = (appBaseClass).adManager!!
        val prefs = adManager.prefs
        val builtInTypes = BuiltInTypes  // Cache object reference

        // Early return for Pro users
        if (prefs.isProUser) {
            view.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({
                enableViewAfterLock(view)
            }, 700)
            // Pro users skip every download and cache check.
            onItemClick(items[position])
            return
        }

        // Cache frequently accessed values
        val item = items[position]
        val fileName = item.extractFragment()
        // The lookup uses the extracted fragment, so a URL matches when its fragment is in
        // downloadedFiles.
        val isDownloaded = builtInTypes.downloadedFiles.contains(fileName)

        if (isDownloaded) {
            // Check if it's cached
            if (builtInTypes.cachedItems.contains(fileName)) {
                view.isEnabled = false
                Handler(Looper.getMainLooper()).postDelayed({
                    enableViewAfterUnlock(view)
                }, 700)
                // A downloaded item that is already in cachedItems goes straight to the callback.
                onItemClick(items[position])
                return
            } else {
                // File is downloaded but needs unlock check
                // Show unlock bottom sheet instead of immediate callback
                UnlockBottomSheet.show(
                    context as Activity,
                    items[position],
                    -1,
                    object : BooleanCallback2 {
                        // isUnlocked must not be null. A false result does nothing, so the view
                        // stays enabled and the overlay is unchanged.
                        override fun onResult(isUnlocked: Boolean?) {
                            if (isUnlocked!!) {
                                view.isEnabled = false
                                Handler(Looper.getMainLooper()).postDelayed({
                                    enableViewDelayed(view)
                                }, 700L)

                                // Records the full URL as unlocked and hides this holder's overlay
                                // right away, without waiting for a rebind.
                                builtInTypes.cachedItems.add(items[position])
                                holder.binding.imageOne.visibility = android.view.View.INVISIBLE

                                Toast.makeText(context, "Item Unlocked!", Toast.LENGTH_SHORT).show()
                                onItemClick(items[position])
                            }
                        }

                        private fun enableViewDelayed(view: View) {
                            view.isEnabled = true
                        }
                    },
                    "BackgroundSelectionsScreen"
                )
                // onItemClick is left to the sheet's callback, so nothing else runs on this path.
                return
            }
        } else {
            // Auto unlock for non-downloaded files
            view.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({
                enableViewAfterUnlock(view)
            }, 700)
            // Items not in downloadedFiles are passed through without any unlock step.
            onItemClick(items[position])
        }
    }

    /**
     * Both re-enable helpers do the same thing. They differ only in which path schedules them.
     */
    private fun enableViewAfterLock(view: View) {
        view.isEnabled = true
    }

    private fun enableViewAfterUnlock(view: View) {
        view.isEnabled = true
    }

    override fun getItemCount(): Int {
        // When source is exactly "Adapter", only the first two URLs are shown; for example, a
        // 10-item list yields 2 rows. Any other source shows every item.
        return if (source == "Adapter") 2 else items.size
    }

    /**
     * Overlay rule, traced: not downloaded gives VISIBLE. Downloaded and matching a sticker id
     * gives VISIBLE. Downloaded in any other case gives INVISIBLE. A pro user then forces VISIBLE
     * in every case.
     */
    private fun bindItem(holder: SelectionViewHolder, position: Int) {
        val fragment = items[position].extractFragment()
        Log.e("checkFileName", "onBindViewHolder: $fragment")
        if (BuiltInTypes.downloadedFiles.contains(fragment)) {
            // The whole URL string must parse as an Int to match. The number is printed back
            // before the lookup, so "007" becomes "7".
            if (items.get(position).toIntOrNull()?.toString() in BuiltInTypes.stickerFiles) {
                holder.binding.imageOne.visibility = android.view.View.VISIBLE
            } else {
                holder.binding.imageOne.visibility = android.view.View.INVISIBLE
            }
        } else {
            holder.binding.imageOne.visibility = android.view.View.VISIBLE
        }

        // Read on every bind, so a change to the pro flag shows on the next rebind.
        val prefs = ((context as AppCompatActivity).application as AppBaseClass).adManager!!.prefs
        if (prefs.isProUser) {
            holder.binding.imageOne.visibility = android.view.View.VISIBLE
        }

        val url = items[position]
        loadImage(url, holder.binding.suitImage1, holder.binding.progress)

        // A new listener replaces the recycled holder's old one and captures this bind's position.
        holder.itemView.setOnClickListener { view: View ->
            handleClick(position, holder, view)
        }
    }

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
        bindItem(holder, position)
    }

    class SelectionViewHolder(val binding: CardProgressBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The view type argument is not read; every row uses CardProgressBinding.
     */
    override fun onCreateViewHolder(
        viewGroup: ViewGroup, withThumbnailImage: Int
    ): SelectionViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val binding = CardProgressBinding.inflate(inflater, viewGroup, false)
        return SelectionViewHolder(binding)
    }
}
