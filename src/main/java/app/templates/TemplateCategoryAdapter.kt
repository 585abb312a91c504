/*
 * Lays out a mixed list of native ad slots and template categories. getItemViewType marks String
 * entries as ads and everything else as categories. onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder casts each entry to the type its holder expects. Each category row
 * builds its own two-column grid of templates through TemplateAdapter2. Tapping a template opens
 * the editor, and tapping the row header opens the full category screen. The adapter keeps its own
 * copy of the list, which only setData replaces.
 */
package app.templates

import adapters.EditorState
import ads.NativeAdLoader
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.background.TemplatesFragment
import app.binding.CardItemBinding
import app.binding.CategoryItemBinding
import app.savedstate.BuiltInTypes
import application.AppBaseClass
import com.zalbemex.logo.create.design.Main.thumbnailmaker.BuiltinThumbnailsTempsScreen
import com.zalbemex.logo.create.design.Main.thumbnailmaker.EditorCustomThumbnailController
import com.bumptech.glide.Glide
import model.CategoricalTemplates
import res.AppStrings

/**
 * Entries of listData must be String or CategoricalTemplates. An entry of any other type gets a
 * category holder but is never bound.
 */
class TemplateCategoryAdapter(
    private val context: Context,
    private val host: TemplatesFragment,
    listData: ArrayList<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Returns the constructor context; AdViewHolder reads the ad unit id through it.
     */
    val context2: Context
        get() = context

    private var data: ArrayList<Any>

    /**
     * Copies the list, so later changes to the caller's list are not seen until setData is called.
     */
    init {
        data = ArrayList()
        data.addAll(listData)
    }

    /**
     * Ads use view type 0 and categories use view type 1.
     */
    private var AD_VIEW_TYPE = 0
    private val TEMPLATE_VIEW_TYPE = 1
    /**
     * Replaces the copy with a fresh one and redraws every row.
     */
    fun setData(_data: ArrayList<Any>) {
        data = ArrayList()
        data.addAll(_data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == AD_VIEW_TYPE) {
            val binding = CardItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return AdViewHolder(binding)
        } else {
            val binding = CategoryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CategoryViewHolder(binding)
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Only the runtime type decides: any String is an ad slot, whatever its text.
     */
    override fun getItemViewType(position: Int): Int {
        val item = data[position]
        if (item is String) {
            return AD_VIEW_TYPE
        }
        return TEMPLATE_VIEW_TYPE
    }

    inner class AdViewHolder(private val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Shows the loading text and clears views left from an earlier bind of this recycled
         * holder before a new native ad is requested into adBanner.
         */
        fun bindAd(ad: String, position: Int) {
            binding.loadingTv.visibility = View.VISIBLE
            binding.adBanner.removeAllViews()
            // The ad unit id comes from the native_ad_id string resource, read through context2.
            NativeAdLoader().showListAd(
                binding.root.context as AppCompatActivity,
                context2.getString(AppStrings.native_ad_id),
                binding.adBanner,
                "ThumbnailTempsNativeAd",
                binding.adBannerParent, binding.loadingTv
            )
        }
    }

    inner class CategoryViewHolder(private val binding: CategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * A category with no templates returns before any view is touched.
         */
        fun bindCategoryTemp(temp: CategoricalTemplates) {
            if (temp.templates.size <= 0) return
            binding.titleText.setText(temp.category.title)
            val url = temp.category.logo
            Glide.with(binding.root.context).load(url).into(binding.iconImage)

            binding.titleText.text = temp.category.title

            // Opens the full category screen. category_id comes from the first template, which the
            // early return guarantees exists.
            binding.listContainer.setOnClickListener {
                val intent = Intent(binding.root.context, BuiltinThumbnailsTempsScreen::class.java)
                intent.putExtra("Title", temp.category.title)
                intent.putExtra("is_category", true)
                intent.putExtra("category_id", temp.templates.get(0).category)
                intent.putExtra("Temp_Type", temp.category.title)
                binding.root.context.startActivity(intent)
            }
            // A fresh layout manager and TemplateAdapter2 are set on every bind. With no item
            // animator, the grid swaps its contents without animations.
            binding.recyclerView.layoutManager = GridLayoutManager(binding.root.context, 2)
            binding.recyclerView.itemAnimator = null
            val adapter = TemplateAdapter2(
                false,
                binding.root.context,
                temp.templates,
                {
                    val appBaseClass = (binding.root.context as AppCompatActivity).application as AppBaseClass
                    val adManager = (appBaseClass).adManager!!
                    val prefs = adManager.prefs
                    if (!prefs.isProUser && !(it.templateId.toString() in BuiltInTypes.stickerFiles)) {
                    }

                    // Sets the shared EditorState.enabled flag before the editor starts.
                    EditorState.enabled = true
                    val intent = Intent(
                        binding.root.context,
                        EditorCustomThumbnailController::class.java
                    )
                    // Opens the editor on the tapped template, with loadUserFrame false and
                    // Temp_Type BUILT_IN_TEMP.
                    intent.putExtra("templateId", it.templateId)
                    intent.putExtra("loadUserFrame", false)
                    intent.putExtra("Temp_Type", "BUILT_IN_TEMP")
                    binding.root.context.startActivity(intent)
                },
                {

                }

            )

            binding.recyclerView.adapter = adapter
        }
    }

    /**
     * The casts rely on getItemViewType, so each entry's type matches the holder created for it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AdViewHolder) {
            holder.bindAd(data.get(position) as String, position)
        } else if (holder is CategoryViewHolder)
            holder.bindCategoryTemp(data.get(position) as CategoricalTemplates)
    }
}
