/*
 * Shows a mixed list in a RecyclerView where each String entry becomes a native-ad row and every
 * other entry is cast to BackgroundCategory and drawn as a titled two-column grid of background
 * thumbnails. getItemViewType picks the row type from the element's runtime class,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder hands the element to that
 * holder's bind method. Tapping a category's container opens ThumbnailBackgroundsAct for that
 * category and logs an analytics event. Tapping a thumbnail passes the chosen String on to
 * onItemCLick.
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
import app.background.BackgroundsHomeFragment
import app.binding.CardItemBinding
import app.binding.CategoryItemBinding
import res.AppStrings
import app.savedstate.RemoteConfigHelper
import app.templates.BackgroundThumbAdapter
import com.zalbemex.logo.create.design.Main.thumbnailmaker.ThumbnailBackgroundsAct
import ads.NativeAdLoader
import models.BackgroundCategory

class CategoryAdapter(
    val context: Context,
    private val parent: BackgroundsHomeFragment,
    listData: ArrayList<Any>,
    val onItemCLick: (String) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds its own copy of the list passed in, so later changes to the caller's list do not show
     * until setItems is called.
     */
    private var items: ArrayList<Any> = ArrayList()

    private val categoryViewType = 1
    /**
     * Ad rows use view type 0 and category rows use 1. onCreateViewHolder treats any type other
     * than 0 as a category.
     */
    private var adViewType = 0
    private var categoriesReversed=false

    init {
        items.addAll(listData)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {

        // Any element that is not a String takes the category branch, so the cast to
        // BackgroundCategory in onBindViewHolder throws for any other element type.
        return if (items[position] is String) {
            adViewType
        } else {
            categoryViewType
        }
    }

    fun isCategoriesReversed(): Boolean {
        return categoriesReversed
    }

    fun setItems(data_: ArrayList<Any>) {
        // Replaces the list with a fresh copy of data_ and redraws every row, since no finer
        // change notification is given.
        items = java.util.ArrayList()
        items.addAll(data_)
        notifyDataSetChanged()
    }

    fun setCategoriesReversed(n: Boolean) {
        this.categoriesReversed = n
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AdViewHolder) {
            holder.bindAd(items[position] as String, position)
        } else if (holder is CategoryViewHolder) {
            holder.bind(items[position] as BackgroundCategory)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == adViewType)
        {
         val adBinding =
                CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return AdViewHolder(adBinding)
        }
        else
        {
            val binding =
                CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return CategoryViewHolder(binding)

        }

    }


    inner class AdViewHolder(private val binding: CardItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindAd(ad: String,index: Int) {

            // Clears any ad view left from an earlier bind of this recycled holder and shows the
            // loading text before NativeAdLoader fills adBanner. The String item itself is not
            // passed to the loader.
            binding.loadingTv.visibility=View.VISIBLE
            binding.adBanner.removeAllViews()
            NativeAdLoader().showListAd(
                binding.root.context as AppCompatActivity,
                context.getString(AppStrings.P),
                binding.adBanner,"ThumbnailBgsNativeAd",
                binding.adBannerParent,
                binding.loadingTv
            )
        }
    }

    inner class CategoryViewHolder(private val binding: CategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: BackgroundCategory) {

            binding.titleText.setText(data.name)
            binding.listContainer.setOnClickListener {
                val intent = Intent(binding.root.context, ThumbnailBackgroundsAct::class.java)
                // The extra key "categoryName" carries the category's name to the opened activity.
                intent.putExtra("categoryName", data.name)
                binding.root.context.startActivity(intent)
                RemoteConfigHelper.logAnalyticsEvent(binding.root.context,"DM_SeeAll_Bgs_Of_Category","",data.name)
            }

            binding.recyclerView.layoutManager = GridLayoutManager(
                binding.root.context, 2
            )
            // With no item animator, the nested grid's rows change without change animations.
            binding.recyclerView.itemAnimator = null
            if (!isCategoriesReversed())
            {
                data.items.reversed()
                val category_=data.name.trim()

                setCategoriesReversed(true)
            }

            // A new thumbnail adapter is built on every bind, so a recycled holder never keeps the
            // previous category's thumbnails. Selections go straight on to onItemCLick.
            var adapter =
                BackgroundThumbAdapter(context, data.items, "Adapter") { selectedItem ->
                    onItemCLick(selectedItem)
                }
            binding.recyclerView.setAdapter(adapter)
            adapter.notifyDataSetChanged()

        }
    }
}
