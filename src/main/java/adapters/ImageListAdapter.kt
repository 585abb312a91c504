/*
 * Binds a list of ListImage entries to template cards, loading each imagePath into imageIcon with
 * Glide. A per-row listener hides that row's progress bar once the image is ready. On failure it
 * only prints the error, so the progress bar stays visible.
 */
package adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TemplateCardBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import model.ListImage

class ImageListAdapter(private val images: List<ListImage>) :
    RecyclerView.Adapter<ImageListAdapter.ImageListViewHolder>() {

    inner class ImageListViewHolder(val binding: TemplateCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageListViewHolder {
        val binding = TemplateCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageListViewHolder, position: Int) {
        val image = images[position]
        // Gives each request a 5000 ms timeout. A slower load ends in onLoadFailed.
        val requestOptions = RequestOptions().timeout(5000)

        Glide.with(holder.binding.root.context)
        .load(image.imagePath)
        .apply(requestOptions)
        .listener(ImageListLoadListener(holder))
        .into(holder.binding.imageIcon)
    }

    override fun getItemCount(): Int = images.size

    /**
     * Keeps the row's holder so the callback can reach that row's progress bar. Glide calls it
     * with the outcome of the request it was attached to.
     */
    private class ImageListLoadListener(private val holder: ImageListViewHolder) : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable?>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Image is ready, stop the progress bar
            holder.binding.progressBar.visibility = View.GONE
            return false // Important to return false so the image is set to the ImageView
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable?>,
            isFirstResource: Boolean
        ): Boolean {
            // e may be null, and then nothing is printed.
            e?.printStackTrace()
            return false // Important to return false for default error handling
        }
    }

}
