/*
 * Shows the built-in templates of one category in a three-column grid, with a horizontal list of
 * that category's recently used images above it. onCreate reads the category from the intent,
 * loads templates from LogosTempsDB on the IO dispatcher and appends them on the main thread to
 * the shared `templates` list that is handed to TemplateAdapter2. Choosing a template records it
 * through TempsViewModel, then opens EditorLogoController. It opens at once for pro users and
 * sticker templates, and otherwise after showAdThen. The hasSubscription flag is set when
 * registerSubscriptionListener loads an interstitial, and showAdThen reads it, so both share that
 * state.
 */
package com.zalbemex.logo.create.design.Main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.CardDetailBinding
import app.catalog.TempsViewModel
import app.catalog.TempsViewModelFactory
import app.onboarding.AssetLists
import app.onboarding.BaseActivity
import app.savedstate.BuiltInTypes
import app.savedstate.LanguageDialog
import app.savedstate.LocaleContextWrapper
import app.savedstate.RemoteConfigHelper

import adapters.EditorState
import adapters.ImageListAdapter
import adapters.TemplateAdapter2

import ads.NativeAdLoader

import models.TemplateData

import application.AppBaseClass

import com.zalbemex.logo.create.design.Create.LogosTempsDB
import com.zalbemex.logo.create.design.R
import com.zalbemex.logo.create.design.Main.makerlogos.EditorLogoController
import com.zalbemex.logo.create.design.dao.RecentImageDB
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import callbacks.AccessListener
import callbacks.AdLoadCallback
import callbacks.SaveCallback

class BuiltinTemplatesController : BaseActivity() {

    private var adapter: ImageListAdapter? = null
    var recyclerView: RecyclerView? = null

    /**
     * Filled by readIntentExtras and later used as the key for observing and for saving recent
     * images, so it must be read before the observer is set up.
     */
    var categoryName: String = ""
    var categoryId: Int = -1
    /**
     * The same list instance is passed to TemplateAdapter2 and filled later by the IO coroutine,
     * so it is appended to in place rather than reassigned.
     */
    private val templates = ArrayList<TemplateData>()

    private lateinit var categoryImageViewModel: TempsViewModel
    private lateinit var db: RecentImageDB

    /**
     * Set from the interstitial load callback, not from any purchase check. showAdThen tries to
     * show an ad only when it is true.
     */
    var hasSubscription = false

    private var prefs: SharedPreferences? = null
    private lateinit var editor: SharedPreferences.Editor
    /**
     * Re-read from the "isChanged" preference on create, on resume and on a successful result for
     * request 1124, so it follows changes made by other screens.
     */
    private var isChangedFlag: Boolean = false

    lateinit var binding: CardDetailBinding

    override fun attachBaseContext(base: Context) {
        // The locale must be applied here, before onCreate, so that every resource and string this
        // screen inflates uses the saved language.
        super.attachBaseContext(
            LocaleContextWrapper.wrap(
                base,
                LanguageDialog.loadSavedLanguage(LanguageDialog.prefs)
            )
        )
    }

    /* ---------------- Back handler ---------------- */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Both the system back gesture and the back view in the layout go through the
            // dispatcher, so both end up here and close the screen.
            finish()
        }
    }

    private var titleView: TextView? = null

    /* ---------------- Helpers ---------------- */

    private fun readIntentExtras() {
        try {
            val bundle = intent.extras
            // toString on a nullable turns a missing "Title" extra into the text "null", which
            // then also becomes the key for the recent-image lookups.
            categoryName = bundle?.getString("Title").toString()
            // Defaults to -1 when the extra is absent, and that value is passed straight to the
            // template query.
            categoryId = intent.getIntExtra("category_id", -1)
            if (categoryName != null) {
                // titleView must already be found, because onCreate assigns it just before calling
                // this. If it were null, the !! would throw and the catch would only print the
                // stack trace.
                titleView!!.text = categoryName
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* ---------------- Subscription flow ---------------- */

    private fun openSubscription(from: String) {
        // Tells the subscription screen which screen opened it through
        // SubscriptionController.fromExtraKey.
        startActivity(
            Intent(this, SubscriptionController::class.java)
                .putExtra(SubscriptionController.fromExtraKey, from)
        )
    }

    /* ---------------- Template query (suspend) ---------------- */

    private suspend fun queryTemplates(categoryId: Int): ArrayList<TemplateData> {
        val list = ArrayList<TemplateData>()
        list.clear()
        val db = LogosTempsDB.getInstance(this@BuiltinTemplatesController)
        // Templates come back in ascending order, which is the order the grid shows them in. This
        // runs off the main thread because onCreate calls it from the IO dispatcher.
        val filteredList = db.getTemplatesByCategory(categoryId, "ASC")
        db.close()
        return filteredList
    }

    /* ---------------- Lifecycle ---------------- */

    private fun setupAds() {
        val tvLoadingText = binding.loadingTv
        val native = binding.adContainerParent
        val nativeFrame = binding.adContainer
        val nativeLoader = NativeAdLoader()
        val adManager = (application as AppBaseClass).adManager!!
        val appPrefs = adManager.prefs
        // The upgrade badge is shown only to non-pro users. Its click listener in onCreate opens
        // the subscription screen.
        if (!(appPrefs?.isProUser)!!) {
            binding.badge.visibility = View.VISIBLE
        } else {
            binding.badge.visibility = View.GONE
        }

        // The loading text view is passed along with the container so the loader can handle it
        // while the native ad loads.
        nativeLoader.showSelectionAdAlt(
            this,
            getString(R.string.native_ad_unit_id),
            nativeFrame,
            "TemplatesSeeALlNativeAd",
            native,
            tvLoadingText
        )
    }

    fun registerSubscriptionListener() {
        val adManagerWrapper = (application as AppBaseClass).adManager
        adManagerWrapper?.ads?.loadInterstitial(
            this,
            "TemplatesSeeAllScreen",
            object : AdLoadCallback {
                // A null isLoaded would throw at the !!. A false value keeps showAdThen from
                // trying to show an ad.
                override fun onLoaded(isLoaded: Boolean?) {
                    // Remember whether the interstitial can be shown
                    hasSubscription = isLoaded!!
                }

                override fun onClicked(loading: Boolean) {
                }
            }
        )
    }

    /**
     * When an interstitial has loaded, it shows it and calls shown(true) after the ad is closed or
     * shown(false) if it fails to show. Otherwise it calls shown(true) at once. For example, with
     * hasSubscription false the editor opens with no ad.
     */
    fun showAdThen(
        readyForAd: Boolean,
        shown: (adWasShown: Boolean) -> Unit
    ) {
        if (hasSubscription) {
            val adManagerWrapper = (application as AppBaseClass).adManager
            adManagerWrapper?.ads?.showInterstitial(
                this,
                "TemplatesSeeAllScreen",
                object : AccessListener {
                    override fun onShown(testDevice: Boolean) {
                    }

                    override fun onProceed(isClosed: Boolean) {
                        shown(true)
                    }

                    override fun onFailedToShow(alreadyConsumed: Boolean) {
                        shown(false)
                    }
                }
            )
        } else {
            shown(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 1124 with RESULT_OK refreshes the flag; other results leave it
            // unchanged.
            if (requestCode == 1124) {
                isChangedFlag = prefs!!.getBoolean("isChanged", false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CardDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setupAds reads views from binding, so it has to run after the layout is inflated and
        // set.
        setupAds()
        // Started early so the interstitial has time to load before the user picks a template.
        registerSubscriptionListener()
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        titleView = findViewById(R.id.card_title)
        readIntentExtras()

        /* ---------------- ViewModel setup ---------------- */

        db = RecentImageDB.Companion.getDatabase(this)!!
        // The factory hands the recent-image database to the view model, which a plain
        // ViewModelProvider could not do.
        val temps_factory = TempsViewModelFactory(db)
        categoryImageViewModel =
            ViewModelProvider(this, temps_factory).get(TempsViewModel::class.java)

        // Horizontal strip for the recently used images of this category, separate from the
        // template grid.
        binding.list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.list.setHasFixedSize(true)

        categoryImageViewModel.observeImageForCategory(categoryName).observe(this, Observer { data ->
            Log.e("CheckTempsCategory", "onCreate: " + Gson().toJson(data))
            // Each non-empty emission builds a new ImageListAdapter, and an empty list hides the
            // whole recent section. A null emission would throw at the !!.
            if (data!!.isNotEmpty()) {
                binding.content.visibility = View.VISIBLE
                adapter = ImageListAdapter(data)
                binding.list.adapter = adapter
            } else {
                binding.content.visibility = View.GONE
            }
        })

        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE)
        editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit()
        // Reads the starting value of the flag that onResume and onActivityResult refresh later.
        isChangedFlag = prefs!!.getBoolean("isChanged", false)

        /* ---------------- Listeners ---------------- */
        findViewById<View>(R.id.back)!!.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.badge.setOnClickListener { openSubscription(SubscriptionController.mainActivityName) }

        recyclerView = findViewById(R.id.recycler_view)
        // The query runs on IO and only the list change and the notify happen on Main, so the
        // RecyclerView is never touched from a background thread.
        CoroutineScope(Dispatchers.IO).launch {
            val result = queryTemplates(categoryId)
            withContext(Dispatchers.Main) {
                templates.addAll(result)
                recyclerView?.adapter?.notifyDataSetChanged()
            }
        }

        // Runs on Main independently of the IO query, so either coroutine may finish first. The
        // shared list is what connects them.
        CoroutineScope(Dispatchers.Main).launch {
            recyclerView?.layoutManager =
                GridLayoutManager(this@BuiltinTemplatesController, 3)

            val adapter = TemplateAdapter2(
                context = this@BuiltinTemplatesController,
                templates = templates,
                onItemSelected = { template, pathUri ->
                    Log.e(
                        "CheckTempsCategory",
                        "onCreate: " + "catName " + categoryName + " templateID " + template.templateId + " path " + pathUri
                    )
                    categoryImageViewModel.saveImage(
                        categoryName,
                        template.templateId,
                        pathUri,
                        object : SaveCallback {
                            override fun onSuccess() {
                                // Saving the chosen template as a recent image only logs its
                                // outcome. The editor opens whether the save succeeds or fails.
                                Log.e("CheckTempsCategory", "onCreate: " + "onSuccess")
                            }

                            override fun onFailure(e: Exception) {
                                Log.e("CheckTempsCategory", "onCreate: " + "onFailure  " + e.message)
                            }
                        }
                    )

                    val adManager = (application as AppBaseClass).adManager!!

                    val appPref = adManager.prefs
                    if (appPref.isProUser || template.templateId.toString() in BuiltInTypes.stickerFiles ) {
                        // Reached for pro users or when the template id, as a string, is in
                        // BuiltInTypes.stickerFiles. For example, id 12 matches only if "12" is
                        // listed.
                        EditorState.enabled = true
                        val intent = Intent(
                            this@BuiltinTemplatesController,
                            EditorLogoController::class.java
                        ).apply {
                            // These are the same three extras sent on the ad path below, so both
                            // paths open the editor the same way.
                            putExtra("templateId", template.templateId)
                            putExtra("loadUserFrame", false)
                            putExtra("Temp_Type", "BUILT_IN_TEMP")
                        }
                        this@BuiltinTemplatesController.startActivity(intent)
                        RemoteConfigHelper.logAnalyticsEvent(
                            this@BuiltinTemplatesController,
                            "DM_TempSeeAllEdit",
                            template.templateId.toString(),
                            template.category.toString()
                        )
                    } else {
                        // The editor opens whatever isGranted is, so for non-pro users the ad only
                        // delays opening it and never blocks it.
                        showAdThen(true) { isGranted ->
                            EditorState.enabled = true
                            val intent = Intent(
                                this@BuiltinTemplatesController,
                                EditorLogoController::class.java
                            ).apply {
                                putExtra("templateId", template.templateId)
                                putExtra("loadUserFrame", false)
                                putExtra("Temp_Type", "BUILT_IN_TEMP")
                            }
                            this@BuiltinTemplatesController.startActivity(intent)
                            RemoteConfigHelper.logAnalyticsEvent(
                                this@BuiltinTemplatesController,
                                "DM_TempSeeAllEdit",
                                template.templateId.toString(),
                                template.category.toString()
                            )
                        }
                    }
                },
                onItemLongSelected = { _ ->
                }
            )

            // Attaching the adapter here lets the IO coroutine's notify reach it if the query
            // finishes afterwards.
            recyclerView?.adapter = adapter
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared AssetLists when this screen is destroyed.
        AssetLists.clear()
    }

    override fun onResume() {
        super.onResume()
        // Picks up any change to "isChanged" made while another screen was in front.
        isChangedFlag = prefs!!.getBoolean("isChanged", false)
    }
}
