package app.thumbnail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalbemex.logo.create.design.Main.visitingcardmaker.EditorCardMakerController

/**
 * The Logos tab of the business-card home: the logo images shipped in the app's "Business"
 * asset folder, three to a row. A tap starts a new card with that logo, the way the editor takes a
 * sticker launch: the intent carries the image as "Sticker_Type" and its colour mode as
 * "colorType", and the editor draws a blank 1:1 card first and then places the logo on it.
 */
class LogosFragment : Fragment() {

    private val folder = "Business"
    private val logos = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recycler = RecyclerView(requireContext())
        recycler.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        recycler.layoutManager = GridLayoutManager(requireContext(), 3)
        // onCreateView runs again when the view is recreated, so the list is cleared first to
        // avoid duplicate tiles.
        logos.clear()
        // A null listing is treated as an empty folder.
        val names = requireContext().assets.list(folder) ?: arrayOf()
        // Only .png and .webp files are shown. They are ordered by their numeric name, so "2.png"
        // comes before "10.png". Names without a number go last, in listing order, because the
        // sort is stable.
        names.filter { it.endsWith(".png") || it.endsWith(".webp") }
            .sortedBy { it.substringBefore('.').toIntOrNull() ?: Int.MAX_VALUE }
            .forEach { logos.add("file:///android_asset/$folder/$it") }
        recycler.adapter = LogoAdapter()
        return recycler
    }

    private fun openLogo(path: String) {
        val intent = Intent(requireActivity(), EditorCardMakerController::class.java)
        intent.putExtra("loadUserFrame", false)
        intent.putExtra("Sticker_Type", path)
        // Logos always open in the "colored" colour mode.
        intent.putExtra("colorType", "colored")
        startActivity(intent)
    }

    private inner class LogoAdapter : RecyclerView.Adapter<LogoAdapter.Holder>() {

        inner class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val image = ImageView(parent.context)
            /**
             * Each tile is square-ish: its height is a third of the screen width, before margins.
             */
            val size = parent.resources.displayMetrics.widthPixels / 3
            val lp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
            lp.setMargins(8, 8, 8, 8)
            image.layoutParams = lp
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            return Holder(image)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val path = logos[position]
            Glide.with(holder.image).load(path).into(holder.image)
            holder.image.setOnClickListener { openLogo(path) }
        }

        override fun getItemCount(): Int = logos.size
    }
}
