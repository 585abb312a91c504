/*
 * Supplies PowerSpinnerView's drop-down list as a RecyclerView adapter of strings with one
 * selected index. A tap on a row goes through notifyItemSelected. It updates selectedIndex, tells
 * the spinner view, redraws the rows, and then reports the old and new selection to the registered
 * listener. setItems replaces the list and clears the selection.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSingleTextBinding
import res.ColorIds
import res.DrawableRes
import com.skydoves.powerspinner.PowerSpinnerView
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener
import com.skydoves.powerspinner.PowerSpinnerInterface

class SpinnerAdapter(
    val spinnerView: PowerSpinnerView
    ) : RecyclerView.Adapter<SpinnerAdapter.SpinnerViewHolder>(), PowerSpinnerInterface<String> {

    private val items = ArrayList<String>()
    /**
     * Marks that nothing is selected. notifyItemSelected ignores it, and the listener receives
     * null as the previous item.
     */
    private val noSelectionIndex = -1

    /**
     * Starts from the spinner view's own selected index at construction.
     */
    private var selectedIndex: Int = spinnerView.selectedIndex

    private var selectionListener: OnSpinnerItemSelectedListener<String>? = null

    override fun setItems(itemList: List<String>) {
        items.clear()
        items.addAll(itemList)
        // An old index would point into the new list, so the selection is cleared before the
        // redraw.
        setSelectedIndex(noSelectionIndex)
        notifyDataSetChanged()
    }

    override fun setOnSpinnerItemSelectedListener(listener: OnSpinnerItemSelectedListener<String>?) {
        selectionListener = listener
    }

    override fun notifyItemSelected(i: Int) {
        if (i == noSelectionIndex) return

        // i must be a valid index into items, or this throws.
        val item = items[i]

        val previousIndex = getSelectedIndex()
        setSelectedIndex(i)
        spinnerView.notifyItemSelected(i, item)
        notifyDataSetChanged()

        // The listener is called last, after the state and views are updated. Example: with row 2
        // selected and row 0 tapped, it gets (2, items[2], 0, items[0]). With nothing selected
        // before, it gets (-1, null, 0, items[0]).
        getSelectionListener()?.onItemSelected(
            previousIndex,
            if (previousIndex != noSelectionIndex) items[previousIndex] else null,
            i,
            item
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpinnerViewHolder {
        val binding = ItemSingleTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        val holder = SpinnerViewHolder(binding)
        binding.root.setOnClickListener {
            // bindingAdapterPosition is NO_POSITION while the holder has no current adapter
            // position, and such taps are ignored.
            holder.bindingAdapterPosition
                .takeIf { it != RecyclerView.NO_POSITION }
                ?.let { p -> notifyItemSelected(p) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: SpinnerViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int = items.size

    fun getSelectionListener(): OnSpinnerItemSelectedListener<String>? = selectionListener

    fun getSelectedIndex(): Int = selectedIndex

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    fun bindItem(viewHolder: SpinnerViewHolder, position: Int) {
        // A row is drawn as selected only when its position equals selectedIndex, so -1 highlights
        // no row.
        viewHolder.bind(spinnerView, items[position], getSelectedIndex() == position)
    }

    class SpinnerViewHolder(private val binding: ItemSingleTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(spinnerView: PowerSpinnerView, item: String, selected: Boolean) {

            binding.itemText.text = item
            // Selected styling needs both that this row is selected and that the spinner has a
            // selected-item background. Otherwise the row gets DrawableRes.M0 and colour a, which
            // also resets a recycled view.
            if (spinnerView.spinnerSelectedItemBackground != null && selected) {

                binding.itemLayout.background = spinnerView.spinnerSelectedItemBackground
                binding.itemText.setTextColor(ContextCompat.getColor(binding.root.context, ColorIds.g))

            } else {
                binding.itemLayout.setBackgroundResource(DrawableRes.M0)
                binding.itemText.setTextColor(ContextCompat.getColor(binding.root.context, ColorIds.a))
            }
        }
    }
}
