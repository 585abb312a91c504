/*
 * Shows the PNG and JPG exports found in a fixed public DCIM folder as a two-column grid, and
 * hands a tapped image to another app for viewing. onCreateView builds the views in code: a
 * RecyclerView, with an empty-state TextView laid over it. onResume fills the shared images list,
 * newest file first, and then refreshes the adapter. The inner ImageAdapter reads that same list
 * for its count and its rows, so every change to the list has to be followed by a
 * notifyDataSetChanged call on the main thread.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File

/**
 * The Saved tab of the business-card home: the card images the editor exported
 * (EditorCardMakerController.saveBitmap writes them as Photo_<time>.png/.jpg to DCIM/AdLogoMaker),
 * newest first, two to a row. A tap opens the image in a viewer app. The folder is read again on
 * every resume.
 */
class SavedFragment : Fragment() {

    private lateinit var recycler: RecyclerView
    private lateinit var emptyText: TextView
    /**
     * Backing list for ImageAdapter. onResume clears and refills it but never replaces it, so the
     * adapter always reads this one instance.
     */
    private val images = ArrayList<File>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = FrameLayout(context)
        recycler = RecyclerView(context)
        recycler.layoutManager = GridLayoutManager(context, 2)
        recycler.adapter = ImageAdapter()
        root.addView(recycler, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        emptyText = TextView(context)
        emptyText.text = "No saved cards yet"
        emptyText.gravity = Gravity.CENTER
        emptyText.visibility = View.GONE
        // The message view is added after the grid, so when it is visible it draws on top of it in
        // the FrameLayout.
        root.addView(emptyText, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return root
    }

    override fun onResume() {
        super.onResume()
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/AdLogoMaker")
        // listFiles returns null when the folder does not exist or cannot be read; images then
        // stays empty and the empty message shows. The name test is case-sensitive, so a file
        // named Photo_1.PNG is skipped.
        val files = dir.listFiles { f -> f.isFile && f.name.startsWith("Photo_") && (f.name.endsWith(".png") || f.name.endsWith(".jpg")) }
        images.clear()
        // Files are sorted by modification time, newest first: a file with lastModified 2000 is
        // listed before one with 1000.
        files?.sortedByDescending { it.lastModified() }?.let { images.addAll(it) }
        // The whole grid rebinds, because the folder may have changed in any way since the last
        // resume.
        recycler.adapter?.notifyDataSetChanged()
        emptyText.visibility = if (images.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun openImage(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The file is shared as a content URI from the app's FileProvider, whose authority is the
        // package name plus ".provider". The read-grant flag lets the receiving viewer open that
        // URI.
        intent.setDataAndType(FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", file), "image/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private inner class ImageAdapter : RecyclerView.Adapter<ImageAdapter.Holder>() {

        inner class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val image = ImageView(parent.context)
            val size = parent.resources.displayMetrics.widthPixels / 2
            /**
             * Each tile is half the screen width, and its height is 450/700 of that. On a
             * 1080-pixel-wide screen, 540 * 450 / 700 = 347 pixels after integer division. The
             * margins of 8 are raw pixels.
             */
            val lp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size * 450 / 700)
            lp.setMargins(8, 8, 8, 8)
            image.layoutParams = lp
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            return Holder(image)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val file = images[position]
            // Glide clears any earlier load on a recycled ImageView before starting this one, so
            // the tile shows this row's file and not one from a previous bind.
            Glide.with(holder.image).load(file).into(holder.image)
            // The listener is set again on every bind, so it captures this row's file rather than
            // the file from an earlier bind of the same view.
            holder.image.setOnClickListener { openImage(file) }
        }

        override fun getItemCount(): Int = images.size
    }
}
