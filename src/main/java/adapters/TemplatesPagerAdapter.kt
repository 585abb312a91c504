package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * The home slider (ViewPager2): one full-size image per page. An item is anything Glide can load
 * (a drawable id, an asset uri, a url).
 */
class TemplatesPagerAdapter(private val context: Context, private val images: List<Any>) :
    RecyclerView.Adapter<TemplatesPagerAdapter.PageViewHolder>() {

    class PageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        /**
         * Built from the adapter's context, so the page takes that context's theme.
         */
        val imageView = ImageView(context)
        // ViewPager2 requires pages that fill it.
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        /**
         * CENTER_CROP fills the page; an image of another ratio is cut at the edges, not
         * letterboxed.
         */
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return PageViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // Glide picks the loader from the item's runtime type.
        Glide.with(context).load(images[position]).into(holder.imageView)
    }

    override fun getItemCount(): Int = images.size
}
