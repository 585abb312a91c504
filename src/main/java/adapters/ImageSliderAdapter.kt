/*
 * Fills slider cards from a list of SliderImage entries, one card per image, fetching each
 * imagePath through Glide into imageIcon. Each bind attaches a new listener that knows its holder.
 * A successful load hides just that card's progress bar, while a failed one logs the exception and
 * leaves the bar showing.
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
import model.SliderImage

class ImageSliderAdapter(private val images: List<SliderImage>) :
    RecyclerView.Adapter<ImageSliderAdapter.ImageSliderViewHolder>() {

    inner class ImageSliderViewHolder(val binding: TemplateCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageSliderViewHolder {
        val binding = TemplateCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageSliderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageSliderViewHolder, position: Int) {
        val image = images[position]
        // Requests that take longer than 5000 ms fail and go to onLoadFailed instead of waiting.
        val requestOptions = RequestOptions().timeout(5000)
        Glide.with(holder.binding.root.context)
            .load(image.imagePath)
            .apply(requestOptions)
            .listener(ImageSliderLoadListener(holder))
            .into(holder.binding.imageIcon)

    }

    override fun getItemCount(): Int = images.size

    /**
     * Built per bind around one holder, so the progress bar it hides belongs to the card that
     * started the request.
     */
    private class ImageSliderLoadListener(private val holder: ImageSliderViewHolder) : RequestListener<Drawable> {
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
            // Nothing is printed when Glide passes no exception.
            e?.printStackTrace()
            return false // Important to return false for default error handling
        }
    }
}
