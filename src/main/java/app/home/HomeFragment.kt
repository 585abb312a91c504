/*
 * Builds a home screen that shows a paged slider with dot indicators, a strip of category cards
 * and a vertical list of template categories read from local databases. onCreate starts an
 * interstitial load for users who are not pro, onCreateView inflates the binding and gets the
 * activity-scoped view model, and onViewCreated starts category loading and the slider. Category
 * loading fills categoryList on an IO coroutine, then posts two main-thread blocks: one adds
 * shuffled category cards, the other builds mainAdapter and observes
 * SavedStateFlags.adsInitialized. When that flag emits true, startLoadingTemplates rebuilds
 * displayItems with "ads" markers between categories and pushes it into mainAdapter behind a
 * progress HUD.
 */
package app.home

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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import application.AppBaseClass
import com.zalbemex.logo.create.design.Create.LogosTempsDB
import com.zalbemex.logo.create.design.Main.BuiltinTemplatesController
import com.zalbemex.logo.create.design.Main.MainHomeController
import com.zalbemex.logo.create.design.Main.NewHomeController
import com.zalbemex.logo.create.design.dao.RecentImageDB
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import adapters.TemplateCategoryAdapter
import adapters.TemplatesPagerAdapter
import callbacks.AdLoadCallback
import app.binding.CardTextBinding
import app.binding.DetailScreenBinding
import app.binding.SimpleLinearBinding
import model.CategoricalTemplates
import model.CategoryTitleAndLogo
import app.catalog.SliderLogos
import app.catalog.TempsViewModel
import app.catalog.TempsViewModelFactory
import app.savedstate.RemoteConfigHelper
import app.savedstate.SavedStateFlags
import res.DrawableRes
import res.LayoutIds
import models.TemplateData

class HomeFragment : Fragment() {

    /**
     * Assigned in onCreateView; the background blocks read it only after checking that the
     * fragment is added and its view exists.
     */
    private lateinit var binding: DetailScreenBinding
    lateinit var templatesViewModel: SliderLogos
    /**
     * Assigned only in the second main-thread block of loadCategoriesAndTemplates;
     * startLoadingTemplates uses it, and that path is reached only through the observer registered
     * after this assignment.
     */
    lateinit var mainAdapter: TemplateCategoryAdapter
    private lateinit var categoryImageViewModel: TempsViewModel
    private lateinit var db: RecentImageDB


    /**
     * Sized by setupIndicators, so updateIndicators must not run before it.
     */
    private lateinit var indicators: Array<ImageView?>
    // Declare KProgressHUD
    var progressHud: KProgressHUD? = null
        private set
    // Subscription status reported by the ad callback

    var subscribed: Boolean = false;

    /**
     * Mixes CategoricalTemplates entries with "ads" string markers once startLoadingTemplates has
     * run.
     */
    var displayItems: ArrayList<Any> = ArrayList<Any>()
    /**
     * Filled once; the isEmpty guard in loadCategoriesAndTemplates skips reloading while this
     * instance keeps its list.
     */
    var categoryList: ArrayList<CategoricalTemplates> = ArrayList()
    companion object {
        private var builtInTempType: String = "" +
                "BUILT_IN_TEMP"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The local named isAdAvailable holds the pro flag, so the ad request runs only for users
        // who are not pro; a missing adManager throws at the non-null assertion.
        CoroutineScope(Dispatchers.Main).launch {
            val myApplication = requireActivity().application as AppBaseClass
            val ads = myApplication.adManager!!
            val isAdAvailable = ads.prefs.isProUser
            if (!isAdAvailable) {
                requestAdConsent()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Not attached to the container here; the fragment framework attaches the returned root.
        binding = DetailScreenBinding.inflate(inflater, container, false)


        // Initialize KProgressHUD
        initProgressHud()

        // Starting state: the list area is visible, and the detail content and imageSixteen stay
        // hidden until loading finishes.
        binding.listView.visibility = View.VISIBLE
        binding.layoutList.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
        binding.innerLayout.visibility = View.GONE
        binding.imageSixteen.visibility = View.GONE

        // The view model is scoped to the activity, so other fragments of the same activity share
        // this TempsViewModel instance.
        db = RecentImageDB.getDatabase(requireActivity())!!
        val viewModelFactory = TempsViewModelFactory(db)
        categoryImageViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(TempsViewModel::class.java)

        return binding.root
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
    fun requestAdConsent() {
        val myApplication = requireActivity().application as AppBaseClass
        // Loads an interstitial under the "HomeScreen" placement; only the loaded callback changes
        // state, by storing the subscription status.
        myApplication.adManager?.ads?.loadInterstitial(requireActivity(), "HomeScreen", object : AdLoadCallback {
            override fun onClicked(b: Boolean) {

            }

            override fun onLoaded(subscribeStatus: Boolean?) {
                subscribed = subscribeStatus!!
            }

        })
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadCategoriesAndTemplates()  // Load templates and setup click listeners
        // The indicator count is taken from this adapter's itemCount, so the dots always match the
        // slider pages.
        val adapter = TemplatesPagerAdapter(requireContext(), NewHomeController.sliderImages())
        binding.viewPager2.adapter = adapter

        // Add page change listener
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateIndicators(position)
            }
        })

        // Setup indicators
        setupIndicators(adapter.itemCount)
        // Marks the first dot as selected before any page change is reported.
        updateIndicators(0)
    }

    /**
     * Runs synchronously at the end of loadCategoriesAndTemplates, before the IO work has
     * finished.
     */
    private fun setupClickListeners() {

        // Set click listeners
        binding.cardOne.setOnClickListener { onTopButtonClick(it) }
        binding.cardTwo.setOnClickListener { onBottomButtonClick(it) }
        binding.layoutSixteen.visibility = View.GONE
    }

    private fun setupIndicators(count: Int) {
        Log.e("CheckViewPager", "setupIndicators: " + count)
        indicators = arrayOfNulls(count)
        // Clearing first keeps a repeated call from adding a second set of dots; a count of 4
        // gives exactly 4 dots.
        binding.layoutFour.removeAllViews()

        for (i in 0 until count) {
            val indicator = LayoutInflater.from(requireContext())
                .inflate(LayoutIds.indicatorDot, binding.layoutFour, false) as ImageView
            indicators[i] = indicator
            binding.layoutFour.addView(indicators[i])
        }
    }

    private fun updateIndicators(selectedPosition: Int) {
        // With 4 dots and position 2, the third dot gets the selected drawable and the other three
        // get the unselected one.
        indicators.forEachIndexed { index, imageView ->
            imageView?.setImageResource(
                if (index == selectedPosition) DrawableRes.indicatorSelected
                else DrawableRes.indicatorUnselected
            )
        }
    }

    private fun onTopButtonClick(view: View) {
        (requireParentFragment() as MainHomeController).requestCameraPermission()
    }

    private fun onBottomButtonClick(view: View) {
        (requireParentFragment() as MainHomeController).requestStoragePermission()
    }


    private fun loadCategoriesAndTemplates() {
        val templatesVM = SliderLogos(requireActivity())
        templatesViewModel = templatesVM

        CoroutineScope(Dispatchers.IO).launch {
            if (categoryList.isEmpty()) {
                categoryList = ArrayList()
                val cats = templatesVM.getSliders()
                for (i in cats) {
                    // Only slider titles found in the index map are loaded, and categories whose
                    // query returns no templates are dropped.
                    if (templatesVM.getIndexByTitle().containsKey(i.title)) {
                        val idx = templatesVM.getIndexByTitle()[i.title]!!
                        val uris = loadTemplatesByCategory(idx)
                        if (uris.isNotEmpty()) categoryList.add(CategoricalTemplates(i, uris))
                    }
                }
            }

            // Launched without waiting; both main-thread blocks queue in launch order, so the
            // category cards are added before the list adapter is built.
            CoroutineScope(Dispatchers.Main).launch {
                // Skips UI work when the fragment was detached or its view destroyed while the IO
                // work ran.
                if (!isAdded || view == null) return@launch
                val shuffled = ArrayList(categoryList)
                shuffled.shuffle()
                shuffled.forEach { g ->
                    if (g.templates.size > 0) {
                        // The card's category id comes from the first template's category field,
                        // not from the index map.
                        addCategoryView(g.category, g.templates[0].category)
                    }
                }
            }

            // Until startLoadingTemplates runs, displayItems mirrors categoryList with no ad
            // markers.
            displayItems.clear()
            displayItems.addAll(categoryList)
            categoryList.forEach { d ->
                Log.e("CheckList", "refreshData: " + Gson().toJson(d.templates))
            }

            CoroutineScope(Dispatchers.Main).launch {
                if (!isAdded || view == null) return@launch
                binding.imageSixteen.visibility = View.INVISIBLE
                binding.listView.visibility = View.VISIBLE
                // The adapter receives categoryList itself rather than displayItems; updateItems
                // later replaces its contents.
                mainAdapter = TemplateCategoryAdapter(
                    requireContext(),
                    this@HomeFragment,
                    categoryList as ArrayList<Any>,
                    "",
                    { },
                    { },
                    categoryImageViewModel
                )
                binding.listView.layoutManager = LinearLayoutManager(requireContext())
                binding.listView.adapter = mainAdapter

                // The observer is added each time this block runs, owned by the view lifecycle, so
                // it is removed when the view is destroyed.
                SavedStateFlags.adsInitialized.observe(viewLifecycleOwner) { refreshOnSubscribed(it) }
            }
        }
        setupClickListeners()
    }

    private suspend fun loadTemplatesByCategory(categoryId: Int): ArrayList<TemplateData> {
        val result = ArrayList<TemplateData>()
        result.clear()
        // Opens the template database, reads the category's templates in ascending order and
        // closes it before returning the list.
        val dbLogos = LogosTempsDB.getInstance(activity)
        val list = dbLogos.getTemplatesByCategory(categoryId, "ASC")
        dbLogos.close()
        return list
    }

    fun onTemplateSelected(template: TemplateData) {
    }

    // Reports the content as shown to the given callback
    fun notifyShown(shown: (Boolean) -> Unit) {
        // Always reports true.
        shown(true)
    }

    private fun initProgressHud() {
        // Created once per view; the HUD cannot be cancelled by the user and dims the background
        // by half.
        progressHud = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }

    private fun startLoadingTemplates() {
        CoroutineScope(Dispatchers.IO).launch {
            // The HUD is shown on the main thread while the list is rebuilt on the IO thread.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    if (!isDetached) progressHud?.show()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            try {
                displayItems = ArrayList()
                val n = categoryList.size
                for (i in 0 until n) {
                    displayItems.add(categoryList[i])
                    // Non-premium users get an ad slot after every third category
                    val showAds = !((context as Activity).application as AppBaseClass).adManager?.prefs?.isProUser!!
                    // With 7 categories, markers go after indices 2 and 5, giving c0 c1 c2 ads c3
                    // c4 c5 ads c6.
                    if (showAds && (i + 1) % 3 == 0 && i != 0) {
                        displayItems.add("ads")
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            CoroutineScope(Dispatchers.Main).launch {
                mainAdapter.updateItems(displayItems)
                // The HUD stays up for 1200 ms after the adapter update before it is dismissed.
                Handler(Looper.getMainLooper()).postDelayed({ dismissProgress() }, 1200)
            }
        }
    }

    private fun dismissProgress() {
        try {
            // Errors from dismissing are printed and ignored.
            if (!isDetached) progressHud?.dismiss()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun refreshOnSubscribed(b: Boolean) {
        // A false emission leaves the list unchanged.
        if (b) startLoadingTemplates()
    }

    private fun addCategoryView(category: CategoryTitleAndLogo, index: Int) {
        // Each call appends a title card and a "see all" view to layoutThree, so the cards appear
        // in the shuffled order.
        val card = CardTextBinding.inflate(layoutInflater)
        val seeAll = SimpleLinearBinding.inflate(layoutInflater)
        card.titleText.text = category.title
        Glide.with(requireActivity()).load(category.logo).into(card.iconImage)
        // Opens the built-in templates screen for this category, passing the title as both Title
        // and Temp_Type, then logs an analytics event with the title.
        card.root.setOnClickListener {
            val intent = Intent(requireContext(), BuiltinTemplatesController::class.java).apply {
                putExtra("Title", category.title)
                putExtra("is_category", true)
                putExtra("category_id", index)
                putExtra("Temp_Type", category.title)
            }
            startActivity(intent)
            RemoteConfigHelper.logAnalyticsEvent(binding.root.context, "DM_Templates_SeeAll", "", category.title)
            Log.i("checkEvents", "addTemplatesCategoryButtons: DM_Templates_SeeAll" + category.title)
        }
        binding.layoutThree.addView(card.root)
        binding.layoutThree.addView(seeAll.root)
    }
}
