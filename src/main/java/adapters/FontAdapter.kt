/*
 * Lists font names in a RecyclerView, previewing each row in its own typeface and highlighting a
 * single selected row. selectedPosition is the only shared state. A tap reports the font string to
 * FontSelectListener. setSelectedPosition then stores the position and redraws every row, so only
 * that row gets the selected colour and background.
 */
package adapters

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import callbacks.FontSelectListener
import res.ColorIds
import res.DrawableRes
import res.LayoutIds
import res.ViewIds

class FontAdapter(
    private val context: Context, private val fontsList: Array<String>,
    private val fontClickListener: FontSelectListener
) : RecyclerView.Adapter<FontAdapter.FontViewHolder>() {
    /**
     * -1 means no row is highlighted, since no position equals it.
     */
    private var selectedPosition = -1

    override fun getItemCount(): Int {
        return fontsList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position makes each row its own view type. Holders are then never reused
     * across positions, and onCreateViewHolder receives the position as i.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    fun setSelectedPosition(l: Int) {
        selectedPosition = l
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): FontViewHolder {
        val holder = FontViewHolder(
            LayoutInflater.from(viewGroup.getContext()).inflate(
                LayoutIds.a0,
                viewGroup,
                false
            )
        )
        with(holder.itemView)
        {
            // Sets the id on the new item, not on the parent RecyclerView.
            setId(i)
            setFocusable(false)
            setFocusableInTouchMode(false)
        }
        return holder

    }

    override fun onBindViewHolder(viewHolder: FontViewHolder, position: Int) {
        bindFont(viewHolder, position)
    }

    fun bindFont(viewHolder: FontViewHolder, position: Int) {
        // Row 0 is drawn in the system default typeface. Every other entry is read as an asset
        // path and loaded with Typeface.createFromAsset, which throws if the file is missing.
        if (position == 0) {
            viewHolder.fontText.setTypeface(Typeface.DEFAULT)
        } else {
            Log.e("position", "" + position)
            viewHolder.fontText.setTypeface(
                Typeface.createFromAsset(
                    context.assets,
                    fontsList[position]
                )
            )
        }
        // Unselected colours are set first, so a redrawn view loses an earlier highlight. They are
        // overridden below when this row is the selected one.
        viewHolder.fontText.setTextColor(ContextCompat.getColor(context, ColorIds.c))
        viewHolder.container.setBackground(ContextCompat.getDrawable(context, DrawableRes.R0))
        if (position == selectedPosition) {
            viewHolder.fontText.setTextColor(ContextCompat.getColor(context, ColorIds.g))
            viewHolder.container.setBackground(ContextCompat.getDrawable(context, DrawableRes.p0))
        }
        // The listener is told the font before the redraw. Example: tapping row 3 reports
        // fontsList[3], then sets selectedPosition to 3.
        viewHolder.itemView.setOnClickListener {
            fontClickListener.onFontSelected(
                fontsList[position]
            )
            setSelectedPosition(position)
        }
    }

    class FontViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: RelativeLayout
        val fontText: TextView

        init {
            container = view.findViewById<View>(ViewIds.e6) as RelativeLayout
            fontText = view.findViewById<View>(ViewIds.t3) as TextView
            // Every row shows the same sample word, so only the typeface tells rows apart.
            fontText.setText("Font")
        }
    }
}
