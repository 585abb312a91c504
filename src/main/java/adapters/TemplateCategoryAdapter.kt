/*
 * Shows a vertical list of native ad rows and template categories: any String in the list becomes
 * an ad row, and every other entry is cast to CategoricalTemplates. Each category row shows its
 * title and a 300×300 logo, opens BuiltinTemplatesController for that category when tapped, and
 * holds a three-column grid backed by a new TemplateListAdapter. Tapping a template opens
 * EditorLogoController at once for pro users or built-in ids; otherwise the editor opens only when
 * parentFragment.notifyShown runs the block. The viewModel passes from the constructor to each
 * category holder, and from there to each nested adapter.
 */
package adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.NativeAdLoader
import app.binding.CardItemBinding
import app.binding.CategoryItemBinding
import app.catalog.TempsViewModel
import app.home.HomeFragment
import app.savedstate.BuiltInTypes
import application.AppBaseClass
import com.zalbemex.logo.create.design.Main.BuiltinTemplatesController
import com.zalbemex.logo.create.design.Main.makerlogos.EditorLogoController
import com.bumptech.glide.Glide
import models.TemplateData
import model.CategoricalTemplates
import res.AppStrings

class TemplateCategoryAdapter(
    private val context: Context,
    val parentFragment: HomeFragment,
    listData: ArrayList<Any>,
    private val colorType: String?,
    private val onItemSelected: (TemplateData) -> Unit,
    private val onSeeAll: (TemplateData) -> Unit,
    val viewModel: TempsViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val adViewType = 0
    private val categoryViewType = 1

    /**
     * Each String is an ad slot. Every other entry must be a CategoricalTemplates, or the cast in
     * onBindViewHolder throws ClassCastException.
     */
    private var items = ArrayList<Any>()

    init {
        // The elements are copied into a separate list, so later changes to the caller's list do
        // not affect what the adapter shows.
        items.addAll(listData)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // For example, [catA, "ad", catB] gives view types 1, 0, 1.
        return if (items[position] is String) adViewType else categoryViewType
    }

    /**
     * Replaces the whole list and rebinds every visible row, including the ad rows.
     */
    fun updateItems(newItems: ArrayList<Any>) {
        items = ArrayList()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TemplateAdViewHolder -> holder.bindAd(items[position] as String, position)
            is TemplateCategoryViewHolder -> holder.bind(items[position] as CategoricalTemplates, colorType, onItemSelected, onSeeAll)
        }
    }

    /**
     * Category holders are given the adapter's viewModel so their nested grids can use it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == adViewType) {
            val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TemplateAdViewHolder(binding)
        } else {
            val binding = CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TemplateCategoryViewHolder(binding, viewModel)
        }
    }
    inner class TemplateAdViewHolder(private val binding: CardItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The item and position are not used. The row's context must be an AppCompatActivity, and
         * the ad unit id is read through the adapter's own context.
         */
        fun bindAd(item: String, position: Int) {
            NativeAdLoader().showListAd(
                binding.root.context as AppCompatActivity,
                context.getString(AppStrings.nativeAdUnitId),
                binding.adBanner,
                "LogoTemplatesNativeAd", binding.adBannerParent, binding.loadingTv
            )
        }
    }


    // Category ViewHolder
    inner class TemplateCategoryViewHolder(private val binding: CategoryItemBinding, private val viewModel: TempsViewModel) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: CategoricalTemplates,
            colorType: String?,
            onItemSelected: (TemplateData) -> Unit,
            onSeeAll: (TemplateData) -> Unit
        ) {
            // An empty template list returns before anything is set. This also makes sure
            // templates.first() in the click handler below always has an element to return.
            if (item.templates.size <= 0){
                return
            }
            binding.titleText.text = item.category.title
            // override(300, 300) makes Glide load the logo at that pixel size, whatever the size
            // of iconImage.
            Glide.with(binding.root.context)
                .load(item.category.logo)
                .override(300, 300)
                .into(binding.iconImage)

            binding.titleText.text = item.category.title
            // The category id comes from the first template's category field, and the category
            // title is sent as both Title and Temp_Type.
            binding.listContainer.setOnClickListener {
                val intent = Intent(binding.root.context, BuiltinTemplatesController::class.java).apply {
                    putExtra("Title",item.category.title)
                    putExtra("is_category",true)
                    putExtra("category_id",item.templates.first().category)
                    putExtra("Temp_Type",item.category.title)
                }
                binding.root.context.startActivity(intent)
            }
            // The grid has three columns, so nine templates fill three rows.
            binding.recyclerView.layoutManager = GridLayoutManager(binding.root.context, 3)
            binding.recyclerView.itemAnimator = null

            // A new TemplateListAdapter is built on every bind with isCategory set to false and
            // this row's CategoricalTemplates as categoryInfo; its onSeeAll does nothing.
            val adapter = TemplateListAdapter(
                viewModel,
                categoryInfo = item,
                isCategory = false,
                binding.root.context,
                item.templates,
                onItemSelected = { selected ->
                    val application = (binding.root.context as AppCompatActivity).application as AppBaseClass
                    val premiumUser = application.adManager!!.prefs

                    val isPremium = premiumUser.isProUser
                    val isBuiltIn = selected.getTemplateId().toString() in BuiltInTypes.stickerFiles

                    if (isPremium || isBuiltIn) {
                        // Pro users skip the fragment's callback, and so does any template whose
                        // id, turned into text, is in stickerFiles; for example, id 12 is checked
                        // as "12". onTemplateSelected runs after startActivity.
                        EditorState.enabled = true
                        val intent = Intent(binding.root.context, EditorLogoController::class.java).apply {
                            putExtra("templateId", selected.getTemplateId())
                            putExtra("loadUserFrame", false)
                            putExtra("Temp_Type", "BUILT_IN_TEMP")
                        }
                        binding.root.context.startActivity(intent)
                        (parentFragment).onTemplateSelected(selected)
                    } else {
                        // Otherwise the editor is opened through the fragment's callback
                        (parentFragment).notifyShown {
                            // These are the same steps as the direct branch, but they run only if
                            // and when parentFragment.notifyShown calls the block.
                            EditorState.enabled = true
                            val intent = Intent(binding.root.context, EditorLogoController::class.java).apply {
                                putExtra("templateId", selected.getTemplateId())
                                putExtra("loadUserFrame", false)
                                putExtra("Temp_Type", "BUILT_IN_TEMP")
                            }
                            binding.root.context.startActivity(intent)
                            (parentFragment).onTemplateSelected(selected)
                        }
                    }
                },
                onSeeAll = { _ -> }
            )


            // Setting the new adapter makes the grid lay out this category's templates in place of
            // whatever the recycled row showed.
            binding.recyclerView.adapter = adapter

        }
    }

    /**
     * Returns the constructor's context, not a row's context.
     */
    val adapterContext: Context
        get() = context
}
