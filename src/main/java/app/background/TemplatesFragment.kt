/*
 * Shows a templates home screen with a ViewPager2 slider and its dot indicators, a row of category
 * buttons, and a vertical list of template categories. onCreateView inflates the binding and
 * creates the progress HUD and view model, and onViewCreated then starts refreshData and wires up
 * the slider. refreshData reads categories and their templates from the database on a background
 * coroutine. It then, on the main thread, adds one button per category in shuffled order and hands
 * the category list to TemplateCategoryAdapter. Once the adsInitialized flag is true,
 * loadCategories rebuilds displayItems with "ads" markers for non-pro users and passes it to the
 * adapter behind a progress HUD.
 */
package app.background

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import application.AppBaseClass
import adapters.TemplatesPagerAdapter
import com.zalbemex.logo.create.design.R
import app.binding.CardTextBinding
import app.binding.PagerLayoutBinding
import app.binding.SimpleLinearBinding
import app.catalog.ThumbnailViewModel
import app.savedstate.RemoteConfigHelper
import app.savedstate.SavedStateFlags
import com.zalbemex.logo.create.design.Create.ThumbnailTempsDB
import com.zalbemex.logo.create.design.Main.NewHomeController
import com.zalbemex.logo.create.design.Main.thumbnailmaker.BuiltinThumbnailsTempsScreen
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.kaopiz.kprogresshud.KProgressHUD
import app.templates.TemplateCategoryAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.CategoricalTemplates
import model.CategoryTitleAndLogo
import models.TemplateData
import java.util.Collections

class TemplatesFragment : Fragment() {

    lateinit var binding: PagerLayoutBinding
    /**
     * One ImageView per slider page, filled by setupIndicators; updateIndicators reads it, so
     * setupIndicators must run before the first updateIndicators call.
     */
    private lateinit var indicators: Array<ImageView?>
    lateinit var thumbnailViewModel: ThumbnailViewModel
    /**
     * The list last given to mainAdapter.setData; holds CategoricalTemplates entries and, after
     * loadCategories, "ads" strings between them.
     */
    var displayItems = ArrayList<Any>()


    var progressHud: KProgressHUD? = null
        private set

    /**
     * Builds a non-cancellable spinner with 0.5 dimming. It needs a context, so it runs in
     * onCreateView; loadCategories later shows and dismisses it.
     */
    private fun createProgressHud() {
        progressHud = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PagerLayoutBinding.inflate(layoutInflater)
        createProgressHud()
        // Created here because refreshData, started from onViewCreated, reads categoryList and
        // categoryIds from it.
        thumbnailViewModel = ThumbnailViewModel(requireContext())
        return binding.root
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()

    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The UI work of refreshData is launched on Dispatchers.Main from a background coroutine,
        // so it runs only after this method returns and the slider below is set up.
        refreshData()
        val adapter = TemplatesPagerAdapter(requireContext(),NewHomeController.sliderImages())
        binding.pager.adapter = adapter

        // Listen for page change to update indicator
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateIndicators(position)
            }
        })

        // Dots are created from the adapter's itemCount so there is one per page;
        // updateIndicators(0) marks the first dot as selected at start.
        setupIndicators(adapter.itemCount)
        updateIndicators(0)
    }

    /**
     * Example with 3 pages and selectedPosition 1: dots 0 and 2 get indicator_unselected and dot 1
     * gets indicator_selected. Null entries are skipped through the safe call.
     */
    private fun updateIndicators(selectedPosition: Int) {
        for (i in indicators.indices) {
            val drawableRes = if (i == selectedPosition) {
                R.drawable.indicator_selected // Selected dot
            } else {
                R.drawable.indicator_unselected // Unselected dot
            }
            indicators[i]?.setImageResource(drawableRes)
        }
    }


    lateinit var mainAdapter: TemplateCategoryAdapter
    /**
     * Each entry is a CategoricalTemplates with at least one template. It is built once by
     * refreshData and kept while non-empty, so a later refreshData on the same instance skips the
     * database.
     */
    var categoryItems =ArrayList<Any>()



    /**
     * Old dots are removed from bottomBar first, so repeated calls don't stack rows. Each dot is
     * inflated without attaching and then added by hand.
     */
    private fun setupIndicators(count: Int) {
        Log.e("CheckViewPager", "setupIndicators: "+count )
        binding.bottomBar.removeAllViews()
        indicators = arrayOfNulls(count)
        for (i in indicators.indices) {
            indicators[i] = LayoutInflater.from(requireContext())
                .inflate(R.layout.indicator_dot, binding.bottomBar, false) as ImageView
            binding.bottomBar.addView(indicators[i])
        }
    }


    private fun refreshData() {

        CoroutineScope(Dispatchers.Default).launch {


            // A category is kept only when its title has an entry in categoryIds and loading by
            // that id returns templates. Categories with no id or no templates are dropped.
            if (categoryItems.isEmpty()){
                // Load categories and their templates from DB
                categoryItems = ArrayList()
                val dbCategories = thumbnailViewModel.categoryList
                for (categoryTitleAndLogo in dbCategories) {
                    if (thumbnailViewModel.categoryIds.containsKey(categoryTitleAndLogo.title)) {
                        val categoryId = thumbnailViewModel.categoryIds[categoryTitleAndLogo.title]!!
                        val tempsList = loadTemplatesFromDb(categoryId)
                        if (tempsList.isNotEmpty()) {
                            val categoricalTemplates =
                                CategoricalTemplates(categoryTitleAndLogo, tempsList)
                            categoryItems.add(categoricalTemplates)
                        }
                    }
                }
            }

            // The isAdded and view checks end this step if the fragment lost its view while
            // loading. Shuffling a copy changes only the button order in topBar, and categoryItems
            // keeps database order for the list. Each button's id comes from the category field of
            // that category's first template.
            CoroutineScope(Dispatchers.Main).launch {
                if (!isAdded || view == null) return@launch

                val newCat = ArrayList<Any>()
                newCat.addAll(categoryItems)
                Collections.shuffle(newCat)
               for (item in newCat){
                  val item = (item as CategoricalTemplates)
                   if (item.templates.size > 0){
                       buildCategoryRow(item.category,(item.templates[0] as TemplateData).category)
                   }
               }


            }

            // Until loadCategories runs, displayItems holds only the categories, with no ad
            // markers.
            displayItems.clear()
            displayItems.addAll(categoryItems)


            for (item in categoryItems){
                Log.e("CheckList", "refreshData: ${Gson().toJson((item as CategoricalTemplates).templates)}")
            }

            // This second main-thread step builds the vertical list from categoryItems itself,
            // shows the recycler and hides titleText.
            CoroutineScope(Dispatchers.Main).launch {
                if (!isAdded || view == null) return@launch
                binding.recycler.visibility = View.VISIBLE
                binding.titleText.visibility = View.GONE
                mainAdapter =
                    TemplateCategoryAdapter(requireContext(),this@TemplatesFragment,categoryItems)
                binding.recycler.layoutManager = LinearLayoutManager(requireContext())
                binding.recycler.adapter = mainAdapter
                val viewPool = RecyclerView.RecycledViewPool()
                binding.recycler.setRecycledViewPool(viewPool)
                mainAdapter.notifyDataSetChanged()

                // This observer is tied to the view's lifecycle, so it is removed when the view
                // is destroyed and one call to loadCategories runs for each change.
                SavedStateFlags.adsInitialized.observe(viewLifecycleOwner) {
                    // A false value leaves the list as set above.
                    if (it) {
                        loadCategories()
                    }
                }

            }


        }
    }


    /**
     * Shows the HUD on the main thread while the list is rebuilt in the background. It then sets
     * the data and dismisses the HUD 1200 ms later. Exceptions from showing or dismissing are
     * printed, not thrown.
     */
    private fun loadCategories() {
        CoroutineScope(Dispatchers.Default).launch {

            CoroutineScope(Dispatchers.Main).launch {
                try {
                    if (!isDetached) {
                        progressHud?.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }



            try {

                displayItems = ArrayList<Any>()
                // Example with 7 categories: i = 2 and i = 5 satisfy (i + 1) % 3 == 0, so an "ads"
                // marker follows the 3rd and 6th categories, giving 9 items.
                for (i in 0..<categoryItems.size) {
                    displayItems.add(categoryItems[i])

                    // If the cast or the !! throws, the catch below ends the loop and leaves
                    // displayItems with the items added so far.
                    val app = (context as Activity).application as AppBaseClass
                    val isProUser = app.adManager?.prefs?.isProUser!!
                    // Insert an ad slot after every third category for non-pro users
                    if (!isProUser && (i + 1) % 3 == 0 && i != 0) {
                        displayItems.add("ads")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            CoroutineScope(Dispatchers.Main).launch {
                // The adapter receives a mix of CategoricalTemplates and "ads" strings.
                mainAdapter.setData(displayItems)
                // The HUD stays up for 1200 ms after the data is set, and isDetached is checked
                // when the delay ends.
                Handler(Looper.getMainLooper()).postDelayed({
                    try {
                        if (!isDetached) {   // skip if the fragment is detached
                            progressHud?.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 1200)
            }


        }
    }


    /**
     * Adds one category button to topBar, then a SimpleLinearBinding view after it. A click opens
     * BuiltinThumbnailsTempsScreen with the title, is_category true, the category id and the title
     * again as Temp_Type, then logs an analytics event. It inflates and adds views, so it is
     * called from the main thread.
     */
    private fun buildCategoryRow(category: CategoryTitleAndLogo, categoryID: Int) {

        val categoryBinding = CardTextBinding.inflate(layoutInflater)
        val seeAllBinding = SimpleLinearBinding.inflate(layoutInflater)

        // Set title & icon
        categoryBinding.titleText.text = category.title
        Glide.with(requireActivity())
            .load(category.logo)
            .into(categoryBinding.iconImage)

        // Click Listener
        categoryBinding.root.setOnClickListener {
            val intent = Intent(requireContext(), BuiltinThumbnailsTempsScreen::class.java)
            intent.putExtra("Title", category.title)
            intent.putExtra("is_category", true)
            intent.putExtra("category_id", categoryID)
            intent.putExtra("Temp_Type", category.title)
            startActivity(intent)

            RemoteConfigHelper.logAnalyticsEvent(binding.root.context, "DM_Templates_SeeAll", "",category.title)
            Log.i("checkEvents", "addTemplatesCategoryButtons: DM_Templates_SeeAll" + category.title)

        }

        // Add to parent layout
        binding.topBar.addView(categoryBinding.root)
        binding.topBar.addView(seeAllBinding.root)
    }



    /**
     * Opens the database helper with the binding's context, reads the templates for categoryId
     * with the "ASC" order argument, closes the helper and returns the list. It is called from
     * refreshData's background coroutine.
     */
    private suspend fun loadTemplatesFromDb(categoryId: Int): ArrayList<TemplateData> {
        var thumbnailTempArray =  ArrayList<TemplateData>()
        thumbnailTempArray.clear()
        // Load templates from the database by category ID
        val db = ThumbnailTempsDB.getInstance(binding.root.context)
        thumbnailTempArray = db.getTemplates(categoryId, "ASC")
        db.close()
        return thumbnailTempArray
    }

}
