package app.home

import adapters.IconCategoryAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardTextBinding
import app.binding.DetailScreenBinding
import app.binding.SimpleLinearBinding
import app.catalog.CategoryViewModel
import application.AppBaseClass
import callbacks.AccessListener
import callbacks.AdLoadCallback
import com.zalbemex.logo.create.design.Main.MainHomeController
import com.zalbemex.logo.create.design.stickerFragment.StickersListActivity
import com.bumptech.glide.Glide
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.CategoryIcons
import model.CategoryTitleAndLogo

/**
 * Fragment that shows one tappable card per sticker category in layoutThree and the same
 * categories, with "ads" markers between them, in the listView RecyclerView; for users who are not
 * pro it also preloads an interstitial when created.
 */
class IconsFragment : Fragment() {

    private lateinit var binding: DetailScreenBinding
    /**
     * Filled on an IO coroutine in onViewCreated, then read by the card views, the adapter and
     * loadCategories.
     */
    private val items = ArrayList<CategoryIcons>()
    lateinit var mainAdapter: IconCategoryAdapter
    /**
     * Created in onCreate, so it exists before onViewCreated reads categories, sliders and style
     * from it.
     */
    lateinit var viewModel: CategoryViewModel
    /**
     * Set in onAttach; the adapter is built only while this is non-null.
     */
    private var appContext: Context? = null
    var progressHud: KProgressHUD? = null
    /**
     * Written by the interstitial load callback and read by showAdThenRun to decide whether to
     * show an ad or run the action at once.
     */
    var adsRequired = false
    /**
     * Returns early when the fragment is not added, because layoutInflater and requireActivity
     * need an attached host. Each call appends a card and then a separator line, so three
     * categories give six children.
     */
    private fun addCategoryView(titleAndLogo: CategoryTitleAndLogo, categoryName: String) {
        if (!isAdded) return
        val cardBinding = CardTextBinding.inflate(layoutInflater)
        val lineBinding = SimpleLinearBinding.inflate(layoutInflater)
        cardBinding.titleText.text = titleAndLogo.title
        Glide.with(requireActivity()).load(titleAndLogo.logo).into(cardBinding.iconImage)
        cardBinding.root.setOnClickListener {
            onCategoryClick(categoryName, titleAndLogo, it)
        }
        binding.layoutThree.addView(cardBinding.root)
        binding.layoutThree.addView(lineBinding.root)

    }


    /**
     * The receiving activity gets the category name under "cataName" and the display title under
     * "title"; the clicked view is not read.
     */
    private fun onCategoryClick(categoryName: String, titleAndLogo: CategoryTitleAndLogo, view: View) {
        Intent(requireContext(), StickersListActivity::class.java).let {
            it.putExtra("cataName", categoryName)
            it.putExtra("title", titleAndLogo.title)
            startActivity(it)
        }
    }


    /**
     * requireParentFragment throws if this is not a child fragment, and the cast throws if the
     * parent is not a MainHomeController.
     */
    private fun onHomeClick(view: View) {
        (requireParentFragment() as MainHomeController).requestCameraPermission()
    }


    private fun onSettingsClick(view: View) {
        (requireParentFragment() as MainHomeController).requestStoragePermission()
    }

    /**
     * Shows the HUD on the main thread, builds the ad-decorated list off it, then hands that list
     * to the adapter on the main thread and dismisses the HUD 1200 ms later.
     */
    private fun loadCategories() {
        CoroutineScope(Dispatchers.IO).launch {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    if (!isDetached) {
                        progressHud?.show()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Typed as Any because it mixes String markers with CategoryIcons entries.
            val decoratedList = ArrayList<Any>()
            try {
                // an ad marker is placed before every fourth item after the first
                for (i in items.indices) {
                    // With 9 items, "ads" goes before items[4] and items[8], so the list is 11
                    // entries long and every item is in it.
                    if (i % 4 == 0 && i != 0) {
                        decoratedList.add("ads")
                    }
                    decoratedList.add(items[i])
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The adapter update runs on the main dispatcher because it changes what the
            // RecyclerView shows.
            CoroutineScope(Dispatchers.Main).launch {
                mainAdapter.updateItems(decoratedList)
                Handler(Looper.getMainLooper()).postDelayed({
                    hideProgress()
                }, 1200)
            }
        }
    }

    /**
     * Returns a new list holding the view model's stickers for the given category, so callers
     * never share the view model's collection.
     */
    private fun loadStickers(category: String): ArrayList<String> {
        val list = ArrayList<String>()
        list.clear()
        list.addAll(viewModel.getStickersForCategory(category))
        return list
    }

    companion object {
        private var BUILT_IN_TEMP_KEY = "BUILT_IN_TEMP"
    }

    private fun setupClickListeners() {
        binding.cardOne.setOnClickListener { onHomeClick(it) }
        binding.cardTwo.setOnClickListener { onSettingsClick(it) }
    }

    /**
     * The HUD cannot be cancelled by the user and dims the screen by half, so it stays up until
     * hideProgress dismisses it.
     */
    private fun initProgressHud() {
        progressHud =
            KProgressHUD.create(requireContext()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading").setCancellable(false)
                .setDimAmount(0.5f)
    }

    /**
     * Requests an interstitial for the "HomeScreen" placement and stores the loaded flag in
     * adsRequired; nothing happens when the application has no adManager.
     */
    fun showAdIfNeeded() {
        (requireActivity().application as AppBaseClass).adManager?.let {
            it.ads.loadInterstitial(
                requireActivity(),
                "HomeScreen",
                object : AdLoadCallback {
                    override fun onClicked(p0: Boolean) {
                    }

                    override fun onLoaded(p0: Boolean?) {
                        adsRequired = p0!!
                    }
                })
        }
    }

    /**
     * When adsRequired is set, calls shown(true) after the user proceeds past the ad and
     * shown(false) if it fails to show; otherwise calls shown(true) at once. If adsRequired is set
     * but adManager is null, shown is not called.
     */
    fun showAdThenRun(shown: (Boolean) -> Unit) {
        if (adsRequired)
            (requireActivity().application as AppBaseClass).adManager?.let {
                it.ads.showInterstitial(requireActivity(), "HomeScreen", object : AccessListener {
                    override fun onShown(p0: Boolean) {

                    }

                    override fun onProceed(p0: Boolean) {
                        shown(true)
                    }

                    override fun onFailedToShow(p0: Boolean) {

                        shown(false)
                    }

                })
            }
        else shown(true)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context

    }

    /**
     * Skipped once detached; any exception from dismiss is printed and swallowed.
     */
    private fun hideProgress() {
        try {
            if (isDetached) return
            progressHud?.dismiss()

        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = CategoryViewModel(requireContext())
        // The application must provide an adManager here, as the !! throws otherwise.
        val data = (requireActivity().application as AppBaseClass).adManager!!
        if (!data.prefs.isProUser) {
            showAdIfNeeded()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DetailScreenBinding.inflate(inflater, container, false)
        // The same layout serves other screens, so this fragment hides frameLayout and
        // contentLayout and shows only the list parts.
        binding.frameLayout.visibility = View.GONE
        binding.listView.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
        binding.layoutList.visibility = View.VISIBLE
        binding.innerLayout.visibility = View.VISIBLE


        return binding.root

    }

    override fun onResume() {
        super.onResume()
        // The adapter is null until onViewCreated's main-thread coroutine assigns it, so an early
        // resume refreshes nothing.
        binding.listView.adapter?.let { adapter ->
            adapter.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupClickListeners()
        initProgressHud()
        // Each category is paired with the slider at that category's index; indexOf returns the
        // first match, so with categories [a, b] entry b uses sliders[1], and a repeated name
        // would reuse the first one's slider.
        CoroutineScope(Dispatchers.IO).launch {
            items.clear()
            viewModel.categories.forEach {
                val stickersInCategory = loadStickers(it)
                items.add(
                    CategoryIcons(
                        viewModel.sliders[viewModel.categories.indexOf(it)],
                        it,
                        stickersInCategory
                    )
                )

            }
            items.forEach {
                // Each card is added in its own main-thread coroutine, since views can be touched
                // only on that thread.
                CoroutineScope(Dispatchers.Main).launch {

                    addCategoryView(it.titleAndLogo, it.categoryName)
                }
            }

            CoroutineScope(Dispatchers.Main).launch {
                if (appContext != null) {
                    // The adapter starts with the plain items list; loadCategories later swaps in
                    // the list with ad markers through updateItems.
                    mainAdapter = IconCategoryAdapter(
                        appContext!!,
                        this@IconsFragment,
                        items,
                        viewModel.style,
                        this@IconsFragment::onItemClick,
                        this@IconsFragment::onItemLongClick
                    )
                    binding.listView.layoutManager = LinearLayoutManager(appContext)
                    binding.listView.adapter = mainAdapter
                    binding.listView.setRecycledViewPool(RecyclerView.RecycledViewPool())
                    mainAdapter.notifyDataSetChanged()
                }
            }
            // Called from the IO coroutine just after the adapter job is launched; it starts its
            // own coroutines for the HUD and the list update.
            loadCategories()
        }
    }

    /**
     * Passed to the adapter as the item tap handler; its body is empty, so tapping an item does
     * nothing here.
     */
    private fun onItemClick(item: String) {

    }

    /**
     * Passed to the adapter as the long-press handler; its body is also empty.
     */
    private fun onItemLongClick(item: String) {

    }
}
