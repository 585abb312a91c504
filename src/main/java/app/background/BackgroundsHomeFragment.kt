/*
 * Shows background categories as a vertical list with "ads" markers mixed in, and opens an editor
 * for the background the user picks. onCreateView inflates the layout, builds the loading HUD,
 * logs a screen event, requests an interstitial and creates the CardCategories source.
 * onViewCreated then builds one BackgroundCategory per category on a background coroutine,
 * installs the CategoryAdapter on the main thread and calls loadBackgrounds, which hands the
 * adapter a copy of the list with ad slots added. Where a pick goes depends on the isForEditor
 * argument.
 */
package app.background

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListScreenBinding
import app.catalog.CardCategories
import app.savedstate.RemoteConfigHelper
import adapters.CategoryAdapter
import application.AppBaseClass
import callbacks.AdLoadCallback
import callbacks.BackgroundHost
import com.zalbemex.logo.create.design.Main.thumbnailmaker.EditorCustomThumbnailController
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import models.BackgroundCategory

class BackgroundsHomeFragment : Fragment() {
    lateinit var binding: ListScreenBinding
    lateinit var mainAdapter: CategoryAdapter
    lateinit var viewModel: CardCategories
    var forEditor = false
        private set
    /**
     * Only assigned when forEditor is true, by casting the host activity, so in editor mode the
     * host must implement BackgroundHost.
     */
    var editorCallback: BackgroundHost? = null
        private set
    var progressHud: KProgressHUD? = null
        private set
    var adLoaded = false
    /**
     * Category rows built in onViewCreated; the same list object goes to CategoryAdapter and is
     * later read by loadBackgrounds.
     */
    private var items = ArrayList<Any>()

    private fun fetchItems(category: String): ArrayList<Any>{
        val list = ArrayList<Any>()
        list.clear()
        list.addAll(viewModel.getCardsByTitle(category))
        return list
    }

    /**
     * Shows the HUD, builds a copy of items with "ads" markers, then hands that copy to the
     * adapter. For example, 10 categories become 12 entries, with "ads" placed before categories 4
     * and 8, at output positions 4 and 9.
     */
    private fun loadBackgrounds() {
        var adItems = ArrayList<Any>()
        CoroutineScope(Dispatchers.Default).launch {
            // HUD calls are posted to the main thread while the list is built on the default
            // dispatcher.
            CoroutineScope(Dispatchers.Main).launch{
                try {
                    if (!isDetached)
                        progressHud?.show()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            try {
                adItems = ArrayList()
                // every fourth position (after the first) is taken by an ad slot
                for (i in items.indices) {
                    // Inserts an ad slot before every fourth category; all categories are still shown.
                    if (i % 4 == 0 && i != 0)
                        adItems.add("ads")
                    adItems.add(items[i])
                }
            } catch (e:Exception){
                e.printStackTrace()
            }

            CoroutineScope(Dispatchers.Main).launch {
                // setItems only runs if the main-thread launch in onViewCreated has already built
                // the adapter; otherwise the ad-mixed list is dropped.
                if (::mainAdapter.isInitialized)
                    mainAdapter.setItems(adItems)
                // The HUD stays up for a fixed 1200 ms after the hand-over, whether or not the
                // adapter was ready.
                Handler(Looper.getMainLooper()).postDelayed({
                    dismissHud()
                },1200)
            }
        }
    }

    private fun dismissHud() {
        try {
            if (!isDetached)
                progressHud?.dismiss()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own layoutInflater with no parent; the passed inflater and container
        // go unused.
        binding = ListScreenBinding.inflate(layoutInflater)
        createProgressHud()
        RemoteConfigHelper.logAnalyticsEvent(requireContext(),"DMT_Backgrounds_Screen","","")
        loadHomeAds()
        binding.relativeLayout.visibility = View.GONE
        binding.cardView.visibility = View.GONE
        viewModel = CardCategories()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // requireArguments throws when no bundle was passed, and the catch then leaves
            // forEditor false; a missing key also reads as false.
            forEditor = requireArguments().getBoolean("isForEditor")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (forEditor) {
            editorCallback = activity as BackgroundHost?
        }
        try {
            items = ArrayList()
            CoroutineScope(Dispatchers.Default).launch {
                for (category in viewModel.getCardCategories()) {
                    val item = fetchItems(category)
                    items.add(
                        BackgroundCategory(
                            categoryName = viewModel.getCardCategories()[viewModel.getCardCategories().indexOf(
                                category
                            )], categoryItems = item
                        )
                    )
                }

                CoroutineScope(Dispatchers.Main).launch {
                    // Skips building the adapter if the view was destroyed while the categories
                    // were loading.
                    if (this@BackgroundsHomeFragment.view == null) return@launch
                    mainAdapter = CategoryAdapter(requireContext(),this@BackgroundsHomeFragment,items, onItemCLick = {
                        onBackgroundSelected(it)
                    })
                    binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
                    binding.recyclerView.adapter = mainAdapter
                    val sharedPool = RecyclerView.RecycledViewPool()
                    binding.recyclerView.setRecycledViewPool(sharedPool)
                    mainAdapter.notifyDataSetChanged()
                }
                // This is called from the background coroutine right after the adapter build is
                // posted, not after that build finishes.
                loadBackgrounds()
            }
        } catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * In editor mode the name goes to the host's openEditor with fixed Background arguments.
     * Otherwise EditorCustomThumbnailController starts with a 1:1 ratio and the name as
     * backgroundName.
     */
    private fun onBackgroundSelected(item:String){
        Log.e("onViewCreated", "onViewCreated: "+item )
        if (forEditor)
            editorCallback!!.openEditor(item, "Background", "", null, null, "", 0, "", "hideVideo", false)
        else{
            val intent = Intent(requireContext(),EditorCustomThumbnailController::class.java)
            intent.putExtra("loadUserFrame",true)
            intent.putExtra("ratio","1:1")
            intent.putExtra("profile","Background")
            intent.putExtra("backgroundName",item)
            startActivity(intent)
        }
    }


    /**
     * The HUD cannot be cancelled, so the user cannot dismiss it while loading; it dims the screen
     * at half strength.
     */
    private fun createProgressHud() {
        progressHud = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }

    /**
     * Requests the HomeScreen interstitial through the application's ad manager, so the
     * application must be an AppBaseClass. If it has no adManager or ads, nothing is requested and
     * adLoaded stays false.
     */
    fun loadHomeAds() {
        val adManager = (requireActivity().application as AppBaseClass).adManager?.ads

        adManager?.loadInterstitial(
            requireActivity(),
            "HomeScreen",
            object : AdLoadCallback {
                override fun onLoaded(isAdLoaded: Boolean?) {
                    adLoaded = isAdLoaded!!
                }

                override fun onClicked(isAdLoaded: Boolean) {
                }
            }
        )
    }
}
