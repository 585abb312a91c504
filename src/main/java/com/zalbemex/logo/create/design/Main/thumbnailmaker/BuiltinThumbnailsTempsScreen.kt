/*
 * Shows the built-in thumbnail templates of one category in a two-column grid, with a native ad,
 * and opens the thumbnail editor for a tapped template. onCreate reads the title and category id
 * from the intent and starts an interstitial load. It then queries the template database on the IO
 * dispatcher while a Main coroutine attaches an adapter over the shared templates list. A tap goes
 * to onTemplateClicked: users who are not pro and pick a template not listed in
 * BuiltInTypes.stickerFiles pass through showAdThen first, and all others open the editor
 * directly. Whether an ad is shown depends on adShown, which the interstitial load callback sets.
 * The changed flag is re-read from "MY_PREFS_NAME" on resume and on an OK result for request 1124.
 */
package com.zalbemex.logo.create.design.Main.thumbnailmaker

import models.TemplateData
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import application.AppBaseClass
import app.onboarding.BaseActivity
import com.zalbemex.logo.create.design.Create.ThumbnailTempsDB
import com.zalbemex.logo.create.design.Main.SubscriptionController
import app.templates.TemplateThumbnailAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import adapters.EditorState
import ads.NativeAdLoader
import callbacks.AccessListener
import callbacks.AdLoadCallback
import app.binding.CardDetailBinding
import app.savedstate.BuiltInTypes
import app.savedstate.LanguageDialog
import app.savedstate.LocaleContextWrapper
import app.savedstate.RemoteConfigHelper
import res.AppStrings
import res.ViewIds

class BuiltinThumbnailsTempsScreen : BaseActivity() {
    lateinit var binding: CardDetailBinding

    private var titleView: TextView? = null
    var categoryTitle: String = ""
    var categoryId: Int = -1
    var recyclerView: RecyclerView? = null
    /**
     * Back only finishes this screen. The on-screen back view also goes through the dispatcher, so
     * it ends up here too.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }
    private var prefs: SharedPreferences? = null
    private var changed = false
    private var editor: SharedPreferences.Editor? = null
    private val templates = ArrayList<TemplateData>()
    /**
     * Needs titleView to be assigned first, as onCreate does one line earlier. If titleView were
     * still null, titleView!! would throw, the catch would print the stack trace, and the title
     * would stay unset. A missing "category_id" extra gives -1.
     */
    private fun readIntentExtras() {
        try {
            val extras = intent.extras
            this.categoryTitle = extras?.getString("Title").toString()
            this.categoryId = intent.getIntExtra("category_id", -1)
            if (this.categoryTitle != null) {
                this.titleView!!.setText(this.categoryTitle)
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }
    var adShown = false

    /**
     * Same mapping as the other screens: onProceed passes true, onFailedToShow passes false, and
     * onShown does nothing.
     */
    class TempsShownCallback(private val isAdClosed: (adShown: Boolean) -> Unit) : AccessListener {
        override fun onProceed(result: Boolean) {
            isAdClosed(true)
        }

        override fun onFailedToShow(result: Boolean) {
            isAdClosed(false)
        }

        override fun onShown(result: Boolean) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CardDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setupNativeAd reads binding views, so it must come after the binding is inflated and set
        // as the content view.
        setupNativeAd()
        requestAccess()
        onBackPressedDispatcher.addCallback(
            this,
            this.backCallback
        )
        this.titleView = findViewById(com.zalbemex.logo.create.design.R.id.card_title)
        this.readIntentExtras()
        binding.content.setVisibility(View.GONE)
        val preferences = getSharedPreferences("MY_PREFS_NAME", 0)
        prefs = preferences
        editor = getSharedPreferences("MY_PREFS_NAME", 0).edit()
        changed = prefs!!.getBoolean("isChanged", false)
        this.findViewById<View>(com.zalbemex.logo.create.design.R.id.back)
            ?.setOnClickListener { v: View? -> this.onBackPressedDispatcher.onBackPressed() }
        binding.badge.setOnClickListener { view: View? ->
            openSubscription(
                    SubscriptionController.mainActivityName
            )
        }

        recyclerView = findViewById(com.zalbemex.logo.create.design.R.id.recycler_view)
        // The templates are queried on the IO dispatcher and added to the list on the main thread. The adapter below is given this same
        // list instance, so it shows whatever the list holds when it binds or is next notified.
        CoroutineScope(Dispatchers.IO).launch {
            // The database read runs off the main thread. Only the list change and the notify
            // below go back to Main, because the adapter reads templates on the main thread.
            val loaded = queryTemplates(category_id = categoryId)
            withContext(Dispatchers.Main) {
                templates.addAll(loaded)
                // If the Main coroutine below has not attached the adapter yet, this call is
                // skipped. The adapter then picks up the filled list when it first binds, so
                // either completion order shows the data.
                recyclerView?.adapter?.notifyDataSetChanged()
            }
        }
        CoroutineScope(Dispatchers.Main).launch {
            if (recyclerView != null) {
                recyclerView!!.setLayoutManager(GridLayoutManager(this@BuiltinThumbnailsTempsScreen, 2))
            }
            // The click lambda passes the tapped template and the string the adapter supplies to
            // onTemplateClicked.
            val adapter = TemplateThumbnailAdapter(this@BuiltinThumbnailsTempsScreen, templates){
                    templateData, s->onTemplateClicked(templateData,s)
            }
            if (recyclerView != null) {
                recyclerView!!.setAdapter(adapter)
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun openSubscription(sourceScreen: String) {
        startActivity(
            Intent(this, SubscriptionController::class.java)
                .putExtra(SubscriptionController.fromExtraKey, sourceScreen)
        )
    }

    /**
     * The empty list is replaced by the one getTemplates returns in "ASC" order, and the database
     * is closed before that list is returned.
     */
    private suspend fun queryTemplates(category_id: Int): ArrayList<TemplateData> {
        var result = ArrayList<TemplateData>()
        result.clear()
        val db = ThumbnailTempsDB.getInstance(this)
        result = db.getTemplates(category_id, "ASC")
        db.close()
        return result
    }

    private fun setupNativeAd() {
        // The upgrade badge is visible only for users who are not pro. The native ad is requested
        // in both cases.
        val appPrefs = (application as AppBaseClass).adManager!!.prefs
        val isProUser =
            appPrefs.isProUser
        if (!isProUser) {
            binding.badge.setVisibility(View.VISIBLE)
        } else {
            binding.badge.setVisibility(View.GONE)
        }
        NativeAdLoader().showSelectionAdAlt(
            this,
            getString(AppStrings.nativeAdUnitId),
            binding.adContainer,
            "ThumbsTemplatesSeeALlNativeAd",
            binding.adContainerParent,
            binding.loadingTv
        )
    }

    /**
     * The membership check uses the id as a string. For example, a user who is not pro tapping
     * template 7 goes through the ad path unless "7" is in stickerFiles. A pro user always goes
     * straight to the editor.
     */
    private val onTemplateClicked: (TemplateData, String) -> Unit = { template, path ->
        Log.e(
            "CheckTempsCategory",
            "onCreate: catName " + categoryTitle + " templateID " + template.getTemplateId() + " path " + path
        )
        val appPrefs = (application as AppBaseClass).adManager!!.prefs
        val isProUser = appPrefs.isProUser
        if (!isProUser && !BuiltInTypes.stickerFiles.contains(template.getTemplateId().toString())) {
            // openEditor runs whichever outcome the ad callback reports.
            showAdThen(true) { isAdShown-> openEditor(template,isAdShown) }
        } else {
            // This direct path starts the same editor with the same extras and analytics event as
            // openEditor.
            EditorState.enabled = true
            val intent = Intent(this, EditorCustomThumbnailController::class.java)
            intent.putExtra("templateId", template.getTemplateId())
            intent.putExtra("loadUserFrame", false)
            intent.putExtra("Temp_Type", "BUILT_IN_TEMP")
            startActivity(intent)
            RemoteConfigHelper.logAnalyticsEvent(
                this@BuiltinThumbnailsTempsScreen,
                "DMT_TempSeeAllEdit",
                template.getTemplateId().toString(),
                template.getCategory().toString()
            )
        }
    }

    /**
     * isAdShown is not read. The editor opens with templateId, loadUserFrame false and the
     * BUILT_IN_TEMP type, and then the edit event is logged with the template id and category.
     */
    private fun openEditor(template: TemplateData, isAdShown: Boolean) {
        EditorState.enabled = true
        val intent = Intent(this, EditorCustomThumbnailController::class.java)
        intent.putExtra("templateId", template.getTemplateId())
        intent.putExtra("loadUserFrame", false)
        intent.putExtra("Temp_Type", "BUILT_IN_TEMP")
        startActivity(intent)
        RemoteConfigHelper.logAnalyticsEvent(
            this@BuiltinThumbnailsTempsScreen,
            "DMT_TempSeeAllEdit",
            template.getTemplateId().toString(),
            template.getCategory().toString()
        )
    }

    override fun attachBaseContext(newBase: Context) {
        val prefs = LanguageDialog.prefs
        val lang = LanguageDialog.loadSavedLanguage(prefs)
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, lang))
    }

    /**
     * adShown becomes true only when onLoaded reports a loaded interstitial, so it records the
     * load state, not whether an ad has been displayed.
     */
    fun requestAccess() {
        val callback = object : AdLoadCallback {
            override fun onClicked(started: Boolean) {}
            override fun onLoaded(loaded: Boolean?) {
                adShown = loaded!!
            }

        }
        (application as AppBaseClass).adManager?.ads?.loadInterstitial(this, "TemplatesSeeAllScreen", callback)
    }


    /**
     * The flag argument is not read. With no loaded ad, the continuation runs immediately with
     * true.
     */
    fun showAdThen(flag: Boolean, shown: (adShown: Boolean) -> Unit) {
        if (adShown) {
            val callback =
                TempsShownCallback(shown)
            (application as AppBaseClass).adManager?.ads?.showInterstitial(this, "TemplatesSeeAllScreen", callback)
        } else {
            shown(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // changed is refreshed from preferences only when request 1124 ends with RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 1124) {
            changed = prefs!!.getBoolean("isChanged", false)
        }
    }

    /**
     * Re-reads changed each time the screen returns to the foreground, for example after the
     * editor closes.
     */
    override fun onResume() {
        super.onResume()
        changed = prefs!!.getBoolean("isChanged", false)
    }

}
