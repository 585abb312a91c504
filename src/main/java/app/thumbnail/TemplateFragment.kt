/*
 * Shows an image slider with dot indicators above a two-column grid of card templates read from a
 * local database, and opens the card editor when a template is tapped. When the view is created, a
 * coroutine tied to the view's lifecycle reads the templates on an IO thread. It then switches to
 * the main thread to build the grid, its adapter and an observer on a saved-state flag. When that
 * flag turns true, the list is rebuilt off the main thread, with an "ads" marker after every
 * fourth template for non-pro users, while a progress dialog covers the change. The slider
 * callback and the indicator setup share the indicators array, so the dots must exist before any
 * update.
 */
package app.thumbnail

import models.TemplateData
import adapters.EditorState
import adapters.TemplatesPagerAdapter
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
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.binding.PagerLayoutBinding
import app.savedstate.BuiltInTypes
import app.savedstate.RemoteConfigHelper
import app.savedstate.SavedStateFlags
import application.AppBaseClass
import com.zalbemex.logo.create.design.Create.CardTempsDB
import com.zalbemex.logo.create.design.Main.NewHomeController
import com.zalbemex.logo.create.design.Main.visitingcardmaker.EditorCardMakerController
import com.kaopiz.kprogresshud.KProgressHUD
import app.templates.TemplateAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import res.DrawableRes
import res.LayoutIds

/**
 * Fragment that holds both the template grid and the slider on one page.
 */
class TemplateFragment : Fragment() {
    /**
     * Mixed list of template objects and, after a rebuild, "ads" strings. It is filled on an IO
     * thread and read on the main thread only after that fill ends.
     */
    private var templates: ArrayList<Any> = ArrayList()
    lateinit var binding: PagerLayoutBinding
    lateinit var thumbsAdapter: TemplateAdapter
    /**
     * One dot per slider page. Slots stay null only until setupIndicators inflates them.
     */
    private lateinit var indicators: Array<ImageView?>
    var progressHud: KProgressHUD? = null
        private set

    /**
     * Builds a non-cancellable spinner that dims the screen by half but does not show it. It is
     * shown in loadThumbnailsWithAds and dismissed in setupRecyclerView or dismissProgress.
     */
    private fun initProgressHud() {
        progressHud = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates with the fragment's own inflater and does not attach to container, so the
        // returned root is added by the fragment machinery.
        binding = PagerLayoutBinding.inflate(layoutInflater)
        initProgressHud()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The field outlives the view, so clearing it stops a recreated view from appending a
        // second copy of the templates.
        templates.clear()
        // Scoped to the view lifecycle, so the coroutine is cancelled when the view is destroyed,
        // at the latest by the switch to the main thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            templates.addAll(queryTemplates())
            withContext(Dispatchers.Main) {
                setupRecyclerView()
            }
        }

        val pagerAdapter = TemplatesPagerAdapter(requireContext(), NewHomeController.sliderImages())
        binding.pager.adapter = pagerAdapter

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateIndicators(position)
            }
        })

        // Must run before updateIndicators, which reads the lateinit indicators array and would
        // throw if it were unset.
        setupIndicators(pagerAdapter.itemCount)

        // With three pages, dot 0 gets the active image and dots 1 and 2 the inactive one.
        updateIndicators(0)
    }

    private fun setupIndicators(count: Int) {
        Log.e("CheckViewPager", "setupIndicators: " + count)
        // The array is rebuilt and the old dots removed, so the number of dots always matches the
        // count passed in.
        indicators = arrayOfNulls(count)
        binding.bottomBar.removeAllViews()
        for (i in 0 until count) {
            // Passing the parent gives the dot its layout params, and false defers attaching to
            // the explicit addView call.
            indicators[i] = LayoutInflater.from(requireContext())
                .inflate(LayoutIds.indicatorItem, binding.bottomBar, false) as ImageView
            binding.bottomBar.addView(indicators[i])
        }
    }

    /**
     * A position outside the indices leaves every dot inactive.
     */
    private fun updateIndicators(position: Int) {
        for (i in indicators.indices) {
            if (i == position) {
                indicators[i]?.setImageResource(DrawableRes.indicatorActive)
            } else {
                indicators[i]?.setImageResource(DrawableRes.indicatorInactive)
            }
        }
    }

    /**
     * Opens the database, reads every template in ascending order, closes it and returns the
     * database's list as is.
     */
    private fun queryTemplates(): ArrayList<Any> {
        val data = ArrayList<Any>()
        data.clear()
        val db = CardTempsDB.getInstance(requireActivity())
        val dbTemps = db.getTemplates("ALL", "ASC")
        db.close()
        return dbTemps
    }

    private fun setupRecyclerView() {
        // On an empty result, the method shows the title text, hides the spinner and returns
        // before any adapter or observer is set.
        if (templates.size <= 0) {
            try {
                binding.titleText.visibility = View.VISIBLE
                if (!isDetached) {
                    progressHud?.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }

        binding.recycler.layoutManager = GridLayoutManager(requireContext(), 2)
        // Full-width items span both grid columns
        (binding.recycler.layoutManager as GridLayoutManager).setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            // The ad view type takes both columns and every other item takes one, so an ad fills a
            // whole row.
            override fun getSpanSize(position: Int): Int {
                val viewType = thumbsAdapter.getItemViewType(position)
                return if (viewType != thumbsAdapter.TEMPLATE_VIEW_TYPE && viewType == thumbsAdapter.AD_VIEW_TYPE) 2 else 1
            }
        })

        // Without an animator, updateData swaps the list without change animations.
        binding.recycler.setItemAnimator(null)

        // Created after the span lookup, which only reads thumbsAdapter when layout asks for span
        // sizes.
        thumbsAdapter = TemplateAdapter(requireActivity(), templates) { template ->
            onTemplateClicked(
                template
            )
        }
        binding.recycler.adapter = thumbsAdapter
        thumbsAdapter.notifyDataSetChanged()
        // Observing only after the adapter exists guarantees loadThumbnailsWithAds finds an
        // initialized thumbsAdapter. The observer is removed with the view.
        SavedStateFlags.adsInitialized
            .observe(viewLifecycleOwner) { aBoolean ->
                onPurchaseStateChanged(
                    aBoolean
                )
            }
    }

    /**
     * Sets the editor flag, then starts the editor with the template id, no user frame and the
     * built-in type, and logs the open. checkNotNull throws if the app has no ad manager.
     */
    private fun onTemplateClicked(template: TemplateData) {
        val activity = requireActivity() as AppCompatActivity
        val purchaseStatus = checkNotNull((activity.application as AppBaseClass).adManager).prefs
        if (purchaseStatus.isProUser
            || BuiltInTypes.stickerFiles.contains(template.getTemplateId().toString())
        ) {
            EditorState.enabled = true
            val intent = Intent(requireActivity(), EditorCardMakerController::class.java)
            intent.putExtra("templateId", template.getTemplateId())
            intent.putExtra("loadUserFrame", false)
            intent.putExtra("Temp_Type", "BUILT_IN_TEMP")
            startActivity(intent)
            trackTemplateOpen(template)
        } else {
            EditorState.enabled = true
            val intent = Intent(requireActivity(), EditorCardMakerController::class.java)
            intent.putExtra("templateId", template.getTemplateId())
            intent.putExtra("loadUserFrame", false)
            intent.putExtra("Temp_Type", "BUILT_IN_TEMP")
            startActivity(intent)
            trackTemplateOpen(template)
        }
    }

    /**
     * Logs the template id under a fixed event name and screen label.
     */
    private fun trackTemplateOpen(template: TemplateData) {
        RemoteConfigHelper.logAnalyticsEvent(
            binding.root.context,
            "DMT_CardTemp_Edit",
            template.getTemplateId().toString(),
            "ThumbnailMaker")
    }

    /**
     * A false value leaves the grid as it was loaded.
     */
    private fun onPurchaseStateChanged(isPurchased: Boolean) {
        if (isPurchased) {
            loadThumbnailsWithAds()
        }
    }

    /**
     * Both coroutine scopes here are standalone and are not tied to the fragment's lifecycle.
     */
    private fun loadThumbnailsWithAds() {
        var myTemps = ArrayList<Any>()
        CoroutineScope(Dispatchers.IO).launch {
            // Shows the spinner on the main thread without holding up the IO loop below.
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
                // Ten templates for a non-pro user give T0–T3, ads, T4–T7, ads, T8, T9, which is
                // twelve items.
                myTemps = ArrayList()
                for (i in this@TemplateFragment.templates.indices) {
                    myTemps.add(this@TemplateFragment.templates[i])
                    // Pro status is read on every pass. A null there throws, the catch below ends
                    // the loop, and the partly built list is still passed on.
                    val activity = context as Activity
                    val isPurchased = checkNotNull(
                        (activity.application as AppBaseClass).adManager?.prefs?.isProUser
                    )
                    // Non-pro users get an ad placeholder after every fourth template
                    if ((!isPurchased) && (i + 1) % 4 == 0 && i != 0) {
                        myTemps.add("ads")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Replaces the adapter data on the main thread, then keeps the spinner up for another
            // 1200 ms before dismissing it.
            CoroutineScope(Dispatchers.Main).launch {
                thumbsAdapter.updateData(myTemps)
                Handler(Looper.getMainLooper()).postDelayed({ dismissProgress() }, 1200)
            }
        }
    }

    /**
     * Hides the empty-list title along with the spinner, and any exception is only printed.
     */
    private fun dismissProgress() {
        try {
            if (!isDetached) {
                progressHud?.dismiss()
            }
            binding.titleText.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
}
