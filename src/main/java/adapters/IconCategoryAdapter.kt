/*
 * Shows a vertical list that mixes native ad rows with icon categories: any String in the list
 * becomes an ad row, and every other entry is cast to CategoryIcons. Each category row shows its
 * title and logo, opens StickersListActivity when its container is tapped, and holds a nested
 * three-column grid backed by a new IconAdapter on every bind. Tapping an icon in that grid opens
 * EditorLogoController at once when the icon's extracted fragment is in BuiltInTypes.stickerFiles.
 * For any other icon, the editor opens only when parentFragment.showAdThenRun runs the block. The
 * isLoaded flag lives on the adapter, so all category holders share it.
 */
package adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.NativeAdLoader
import app.binding.CardItemBinding
import app.binding.CardTextBinding
import app.binding.CategoryItemBinding
import app.binding.SimpleLinearBinding
import app.home.IconsFragment
import app.savedstate.BuiltInTypes
import app.savedstate.extractFragment
import app.savedstate.RemoteConfigHelper
import com.zalbemex.logo.create.design.Main.makerlogos.EditorLogoController
import com.zalbemex.logo.create.design.stickerFragment.StickersListActivity
import com.bumptech.glide.Glide
import model.CategoryIcons
import res.AppStrings

class IconCategoryAdapter(
    private val context: Context,
    val parentFragment: IconsFragment,
    listData: ArrayList<out Any>,
    private val colorType: String?,
    private val onItemSelected: (String) -> Unit,
    private val onSeeAll:(String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns one of these two values, and onCreateViewHolder checks them to pick
     * the layout.
     */
    private val adViewType = 0
    private val categoryViewType = 1

    /**
     * The first category bind sets this to true and nothing in this class resets it.
     */
    var isLoaded = false

    /**
     * Each String is an ad slot, whatever its text. Every other entry must be a CategoryIcons, or
     * the cast in onBindViewHolder throws ClassCastException.
     */
    private var items = ArrayList<Any>()

    init {
        // The elements are copied into the adapter's own list, so later adds or removes on the
        // caller's list do not change what is shown.
        items.addAll(listData)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // For example, ["ad", catA, catB] gives view types 0, 1, 1: one ad row followed by two
        // category rows.
        return if (items[position] is String) adViewType else categoryViewType
    }
    /**
     * Replaces the whole list and rebinds every visible row, so ad rows request their ads again.
     */
    fun updateItems(newItems: ArrayList<Any>) {
        items = ArrayList()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The when has no else branch because onCreateViewHolder only ever creates these two
        // holder types.
        when (holder) {
            is IconAdViewHolder -> holder.bindAd(items[position] as String, position)
            is IconCategoryViewHolder -> holder.bind(items[position] as CategoryIcons, colorType, onItemSelected, onSeeAll)
        }
    }

    /**
     * Any viewType other than adViewType gets a category holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == adViewType) {
            val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            IconAdViewHolder(binding)
        } else {
            val binding = CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            IconCategoryViewHolder(binding)
        }
    }

    inner class IconAdViewHolder(private val binding: CardItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The item and position are not used. The loading text is shown and the banner is emptied
         * first, so a recycled holder does not keep the previous ad's views while the new one
         * loads. The cast needs the row's context to be an AppCompatActivity.
         */
        fun bindAd(item: String, position: Int) {
            binding.loadingTv.visibility = View.VISIBLE
            binding.adBanner.removeAllViews()
            NativeAdLoader().showListAd(
                binding.root.context as AppCompatActivity,
                context.getString(AppStrings.nativeAdUnitId),
                binding.adBanner,
                "LogosIconsNativeAd", binding.adBannerParent, binding.loadingTv
            )
        }
    }

    // Category ViewHolder
    inner class IconCategoryViewHolder(private val binding: CategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun bindTitle(title: String, cataName: String) {
            val titleBinding = CardTextBinding.inflate(LayoutInflater.from(binding.root.context))
            val uiBinding = SimpleLinearBinding.inflate(LayoutInflater.from(binding.root.context))
            titleBinding.titleText.text = title
            titleBinding.root.setOnClickListener {
                openStickerList(cataName, title)
            }
        }

        /**
         * Uses the same cataName and title extra keys as the listContainer click in bind, but logs
         * a different event name.
         */
        private fun openStickerList(cataName: String, title: String) {
            val intent = android.content.Intent(binding.root.context, StickersListActivity::class.java)
            intent.putExtra("cataName", cataName)
            intent.putExtra("title", title)
            binding.root.context.startActivity(intent)
            RemoteConfigHelper.logAnalyticsEvent(binding.root.context, "DM_SeeAll_Logos", "", cataName,)
        }
        /**
         * Sets the title and logo, wires the container click, and builds a new nested grid adapter
         * each time a category row is bound.
         */
        fun bind(
            item: CategoryIcons,
            colorType: String?,
            onItemSelected: (String) -> Unit,
            onSeeAll: (String) -> Unit
        ) {
            bindTitle(title = item.titleAndLogo.title, cataName = item.categoryName)
            binding.titleText.text = item.titleAndLogo.title
            // When a recycled row is bound again, Glide replaces the earlier load for iconImage
            // with this one.
            Glide.with(binding.root.context).load(item.titleAndLogo.logo).into(binding.iconImage)
            binding.titleText.setText(item.titleAndLogo.title)
            // The click listener is replaced on every bind, so it always uses the category
            // currently bound to this row.
            binding.listContainer.setOnClickListener {
                val intent = android.content.Intent(binding.root.context, StickersListActivity::class.java)
                intent.putExtra("cataName", item.categoryName)
                intent.putExtra("title", item.titleAndLogo.title)
                binding.root.context.startActivity(intent)
                RemoteConfigHelper.logAnalyticsEvent(binding.root.context, "DM_SeeAll_Logos_Of_Category", "", item.categoryName,)
            }

            // The grid has three columns; for example, seven icons fill rows of 3, 3 and 1.
            binding.recyclerView.layoutManager = GridLayoutManager(binding.root.context, 3)
            // Setting the item animator to null turns off change animations in the nested grid.
            binding.recyclerView.itemAnimator = null
            if (!isLoaded){
                // Results are not used
                item.iconUrls.reversed()
                item.titleAndLogo.title.trim()
                isLoaded = true
            }

            // A new IconAdapter per bind means a recycled row never shows the previous category's
            // icons.
            val adapter = IconAdapter(
                binding.root.context,
                item.titleAndLogo.title,
                item.iconUrls,
                onItemSelected = { selected ->
                    val iconType = selected.extractFragment()
                    val builtInIcons = BuiltInTypes.stickerFiles

                    if (iconType in builtInIcons) {
                        // Built-in icons skip the fragment's callback. The intent carries the
                        // selected string as Sticker_Type, the adapter's colorType, and
                        // loadUserFrame set to false.
                        EditorState.enabled = true
                        val intent = Intent(binding.root.context, EditorLogoController::class.java)
                        intent.putExtra("loadUserFrame", false)
                        intent.putExtra("Sticker_Type", selected)
                        intent.putExtra("colorType",colorType)
                        binding.root.context.startActivity(intent)
                        // The event label is the part of the selected string after its first
                        // slash, as worked out by getFileName.
                        RemoteConfigHelper.logAnalyticsEvent(binding.root.context, "DM_LogoEdit", getFileName(selected)!!, item.categoryName)
                    } else {
                        // Other icons open the editor through the fragment's callback
                        parentFragment.showAdThenRun {
                            // These are the same steps as the built-in branch, but they run only
                            // if and when parentFragment.showAdThenRun calls the block.
                            EditorState.enabled = true
                            val intent = Intent(binding.root.context, EditorLogoController::class.java)
                            intent.putExtra("loadUserFrame", false)
                            intent.putExtra("Sticker_Type", selected)
                            intent.putExtra("colorType",colorType)
                            binding.root.context.startActivity(intent)
                            RemoteConfigHelper.logAnalyticsEvent(binding.root.context, "DM_LogoEdit", getFileName(selected)!!, item.categoryName)
                        }
                    }
                },
                onItemLongSelected = { _ -> }
            )

            binding.recyclerView.adapter = adapter
            // The nested grid is told to draw its full list right after it is attached.
            adapter.notifyDataSetChanged()
        }

        /**
         * Returns the text after the first slash. For example, "stickers/cat/a.png" has its first
         * slash at index 8, so the result is "cat/a.png". Null, "", "abc" and "abc/" all return
         * null.
         */
        fun getFileName(url: String?): String? {
            if (url.isNullOrEmpty()) return null
            val slashIndex = url.indexOf('/', 0)
            return if (slashIndex != -1 && slashIndex < url.length - 1) {
                url.substring(slashIndex + 1)
            } else {
                null
            }
        }
    }

    /**
     * Returns the context given to the constructor, not a row's context.
     */
    val adapterContext: Context
        get() = context
}
