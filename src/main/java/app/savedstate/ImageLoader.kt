package app.savedstate

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

fun ImageView.loadImageResource(context: Context, resourceId: Int) {
    // Glide's lifecycle follows the given context, not the ImageView's.
    Glide.with(context)
        .load(resourceId) // Load the image from the resource ID
        .into(this)
}
