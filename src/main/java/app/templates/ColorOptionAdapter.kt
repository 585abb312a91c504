/*
 * Lists aspect-ratio cards and tracks one highlighted card by its index. onBindViewHolder restyles
 * each card from its AspectRatioItem and inverts the colours for the selected index. A tap reports
 * the item to listener, then moves the selection with setSelectedIndex, which redraws every row.
 */
package app.templates

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.LinearCardBinding
import ratios.AspectRatioItem

class ColorOptionAdapter(
    private val context: Context,
    private val items: ArrayList<AspectRatioItem>,
    private val listener: (AspectRatioItem) -> Unit
) : RecyclerView.Adapter<ColorOptionAdapter.ColorViewHolder>() {

    /**
     * Starts at 0, so the first card is highlighted before any tap. The value is not clamped to
     * the list size.
     */
    private var selectedIndex = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = LinearCardBinding.inflate(inflater, parent, false)
        return ColorViewHolder(binding)
    }

    fun getItem(position: Int): AspectRatioItem {
        return items.get(position)
    }

    override fun getItemCount(): Int = items.size

    fun setSelectedIndex(pos: Int) {
        selectedIndex = pos
        // Redraws all rows, because both the old and the new selected card change their look.
        notifyDataSetChanged()
    }

    // Bind Data
    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val item = items[position]
        holder.binding.subtitleText.setText(item.ratio)
        holder.binding.titleText.setText(item.title)
        // item.ratio is used as a ConstraintLayout dimension ratio string, so the card's shape
        // follows it.
        val params = holder.binding.card.layoutParams as ConstraintLayout.LayoutParams
        params.dimensionRatio = item.ratio
        holder.binding.card.layoutParams = params
        // Unselected styling is applied first on every bind, so a recycled holder never keeps the
        // fill from an earlier selection.
        holder.binding.card.setCardBackgroundColor(Color.WHITE)
        holder.binding.card.strokeWidth = 2
        holder.binding.card.strokeColor = item.color
        holder.binding.titleText.setTextColor(item.color)
        holder.binding.subtitleText.setTextColor(item.color)
        // The selected card is filled with item.color and gets a white subtitle. Its title keeps
        // item.color, the same colour as the fill.
        if (position == selectedIndex) {
            holder.binding.titleText.setTextColor(item.color)
            holder.binding.subtitleText.setTextColor(Color.WHITE)
            holder.binding.card.setCardBackgroundColor(item.color)
            holder.binding.card.strokeColor = item.color
        }
        // Padding is reset before the edge cases. The first row gets 120 left padding and the last
        // row gets 500 right padding. With a single item both checks match, and the later
        // setPadding leaves only the 120 left padding.
        holder.binding.contentLayout.setPadding(0, 0, 0, 0)
        if (items.size - 1 == position) {
            holder.binding.contentLayout.setPadding(0, 0, 500, 0)
        }
        if (position == 0) {
            holder.binding.contentLayout.setPadding(120, 0, 0, 0)
        }
        // listener receives the item before the selection moves.
        holder.itemView.setOnClickListener { view: View ->
            listener(item)
            setSelectedIndex(position)
        }
    }

    class ColorViewHolder(val binding: LinearCardBinding) :
        RecyclerView.ViewHolder(binding.root)
}
