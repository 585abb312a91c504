/*
 * Runs the home screen: it inflates the segmented-tab layout, ties a three-position selector to
 * navigation destinations, and drives a slide-in side panel. The panel's entries open the
 * subscription screen, the language picker, a feedback email, a share sheet, a store page and a
 * website. onCreate reads launch extras and preferences, loads the hide animation, then calls
 * initScreen, which sets up navigation, the back handler, the show animation and the click
 * listeners. Premium status is read from the application's adManager each time adsInitialized
 * emits, and it decides whether the banner, stickers and upgrade entries appear. For non-premium
 * users, a flagged splash interstitial comes before the notification permission request on API 33
 * and later.
 */
package com.zalbemex.logo.create.design.Main

import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.activity.OnBackPressedDispatcher
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import application.AppBaseClass

import app.binding.SegmentedTabsBinding
import app.onboarding.AssetLists
import app.onboarding.BaseActivity
import app.savedstate.BuiltInTypes
import app.savedstate.LanguageDialog
import app.savedstate.LocaleContextWrapper
import app.savedstate.NotificationScheduler
import app.savedstate.RemoteConfigHelper
import app.savedstate.SavedStateFlags
import ads.AdManager

import com.zalbemex.logo.create.design.utility.bottomsheets.SaveDraftDialog
import com.google.android.gms.ads.AdSize

import callbacks.AdLoadCallback
import callbacks.BooleanCallback
import callbacks.DismissCallback
import callbacks.BooleanCallback2

import res.AnimRes
import res.AppStrings
import res.DrawableRes
import res.ViewIds

import kotlin.system.exitProcess

class NewHomeController : BaseActivity() {


    /**
     * Created anew on each tap of the language entry; the field only keeps the latest instance
     * referenced.
     */
    private var languageDialog: LanguageDialog? = null
    private var showAnimation: Animation? = null
    private var hideAnimation: Animation? = null
    /**
     * Both are read in onCreate from the private "isFirstTime" preferences file; firstTime
     * defaults to true when the key was never written.
     */
    private var prefs: SharedPreferences? = null
    private var firstTime: Boolean = false

    /**
     * Taken from the launch intent's isFromSavedKey extra, and false when the extra is absent.
     */
    private var launchedFromIntent: Boolean = false
    private var navController: NavController? = null
    private val backPressedDispatcher: OnBackPressedDispatcher = OnBackPressedDispatcher()
    private var permissionDialog: AlertDialog? = null
    /**
     * Set the first time showPermissionDialog runs, so its toast and dialog appear at most once
     * per activity instance.
     */
    private var permissionPromptShown: Boolean = false

    companion object {
        /**
         * Tab icon drawables in selector order, for positions 0, 1 and 2.
         */
        val tabIds = intArrayOf(
            DrawableRes.firstTabIcon,
            DrawableRes.secondTabIcon,
            DrawableRes.thirdTabIcon
        )

        /**
         * The home slider's pages (HomeFragment, the cards' TemplateFragment and the thumbnails'
         * TemplatesFragment show the same ones): drawables, loaded by Glide.
         */
        fun sliderImages(): List<Any> = listOf<Any>(
            DrawableRes.bannerPrimary,
            DrawableRes.bannerSecondary,
            DrawableRes.bannerDefault
        )
    }

    /**
     * Assigned in onCreate before any other method touches it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SegmentedTabsBinding

    /**
     * Registered as a field initializer because AndroidX requires registration before the activity
     * is started; a denial falls back to the settings dialog with request type 3.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            isGranted -> if (isGranted) enableNotifications() else showPermissionDialog(3)
    }

    /**
     * Enabled from creation and attached to the activity's dispatcher in initScreen, so every back
     * press goes to the exit confirmation instead of the default finish; any exception from the
     * dialog is only logged.
     */
    private val exitCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            try {
                showExitDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Opens this app's details page in system settings, found through a package: URI built from
     * packageName, so the user can grant the notification permission there.
     */
    private fun openAppSettings() {
        Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", packageName, null)).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }

    }


    /**
     * Send user feedback using an email client.
     */
    private fun sendFeedback() {
        // Only the OS release string is added to the body, for example "Android OS Version: 14".
        val version = Build.VERSION.RELEASE
        val body = "Dear developer,\n\n" +
                "I would like to provide feedback for your app.\n\n" +
                "Android OS Version: $version\n"

        val emailIntent = Intent(
            Intent.ACTION_SENDTO
        ).apply {
            // The mailto: data with ACTION_SENDTO limits matching apps to email clients;
            // recipient, subject and body travel as extras.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
            putExtra(Intent.EXTRA_SUBJECT, "Feedback for LOGO DESIGN MAKER App")
            putExtra(Intent.EXTRA_TEXT, body)
        }

        val chooser = Intent.createChooser(emailIntent, "Send Feedback using...")

        // If no activity can take the chooser, the failure becomes a short toast instead of a
        // crash.
        try {
            startActivity(chooser)
        } catch (e: Exception) {
            Toast.makeText(
                this,
                "No default Email application found",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Acts only when the panel is GONE, so repeated taps do not restart the slide-in; the view is
     * made visible before the animation so it gets drawn.
     */
    private fun showPanel() {
        if (binding.tabsBar.infoLayout.visibility == View.GONE) {
            binding.tabsBar.infoLayout.visibility = View.VISIBLE
            binding.tabsBar.infoLayout.startAnimation(showAnimation)
        }
    }


    /**
     * Three cases: an existing grant schedules the reminder at once, an earlier denial with
     * rationale shows the settings dialog, and otherwise the system prompt is launched. Callers
     * invoke this only on API 33 and later, where POST_NOTIFICATIONS is a runtime permission.
     */
    private fun requestNotificationPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // ✅ Permission already granted
            enableNotifications()
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            // ℹ️ User previously denied, show rationale dialog
            showPermissionDialog(3)
        } else {
            // First-time request
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

    }

    /**
     * Binds the toolbar icons and every side-panel entry; each panel action closes the panel
     * afterwards through hidePanel.
     */
    private fun setupClickListeners() {
        binding.iconRight.setOnClickListener {
            startActivity(
                Intent(this, SubscriptionController::class.java).apply {
                    putExtra(
                        SubscriptionController.fromExtraKey,
                        SubscriptionController.mainActivityName
                    )
                })
        }

        val tabs = binding.tabsBar
        tabs.headerLayout.setOnClickListener {
            startActivity(
                Intent(this, SubscriptionController::class.java).apply {
                    putExtra(
                        SubscriptionController.fromExtraKey,
                        SubscriptionController.mainActivityName
                    )
                })

            hidePanel()
        }
        tabs.logoImage.setOnClickListener {
            hidePanel()
        }
        tabs.settingsLayout.setOnClickListener {
            startActivity(
                Intent(this, SubscriptionController::class.java).apply {
                    putExtra(
                        SubscriptionController.fromExtraKey,
                        SubscriptionController.mainActivityName
                    )
                })
            hidePanel()

        }
        tabs.profileLayout.setOnClickListener {
            startActivity(
                Intent(this, SubscriptionController::class.java).apply {
                    putExtra(
                        SubscriptionController.fromExtraKey,
                        SubscriptionController.mainActivityName
                    )
                })
            hidePanel()
        }

        tabs.itemLayout.setOnClickListener {

            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")
            )
            startActivity(intent)
            hidePanel()

        }

        tabs.filterLayout.setOnClickListener {
            // The dismiss callback is empty, so this screen takes no action when the language
            // dialog closes.
            languageDialog = LanguageDialog(this, object : DismissCallback {
                override fun onDismiss() {
                }
            })
            languageDialog!!.show()
            hidePanel()
        }
        tabs.bottomLayout.setOnClickListener {
            sendFeedback()
            hidePanel()
        }

        tabs.footerLayout.setOnClickListener {

            // A failure to start the share chooser is caught and logged; the panel is closed
            // either way.
            try {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, "My application name")
                var shareMessage = "\nLet me recommend you this application\n\n"
                shareMessage =
                    shareMessage + "https://play.google.com/store/apps/details?id=com.zalbemex.logo.create.design"
                // trimIndent drops the leading blank line, so the text starts with the
                // recommendation sentence, followed by a blank line and the store link.
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage.trimIndent())
                startActivity(Intent.createChooser(intent, "choose one"))
            } catch (e: Exception) {
                e.printStackTrace()
                Thread.currentThread().stackTrace[3].lineNumber
            }
            hidePanel()
        }

        tabs.detailLayout.setOnClickListener {
            val url = AssetLists.websiteUrl
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // ActivityNotFoundException, thrown when no app can open the URL, becomes a toast.
            try {
                startActivity(i)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "Unable to open web page", Toast.LENGTH_SHORT).show()
            }
            hidePanel()
        }

        // The left icon only opens the panel; the panel's own entries and the logo close it.
        binding.iconLeft.setOnClickListener {
            showPanel()
        }
    }

    /**
     * Called once from onCreate through start; hideAnimation is already loaded by then, and panel
     * entries depend on it.
     */
    private fun initScreen() {

        RemoteConfigHelper.logAnalyticsEvent(this, "DM_New_Home_ScreenOpn")

        // The cast throws unless the layout hosts a NavHostFragment under the navHostFragment id.
        val navHostFragment = supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
        navController = navHostFragment.navController

        // Registered with this activity as lifecycle owner, so the callback is removed
        // automatically when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, exitCallback)

        showAnimation = AnimationUtils.loadAnimation(this, AnimRes.panelIn)

        // Positions 0 to 2 select the matching tab destination; any other value falls back to the
        // first tab.
        binding.segmentedGroup.setOnPositionChangedListener {
            when (it) {
                0 -> navController?.navigate(ViewIds.firstTabFragment)
                1 -> navController?.navigate(ViewIds.secondTabFragment)
                2 -> navController?.navigate(ViewIds.thirdTabFragment)
                else -> navController?.navigate(ViewIds.firstTabFragment)
            }
        }

        // setupClickListeners, called next, replaces this listener with one that starts the same
        // screen with the same extra.
        binding.iconRight.setOnClickListener {
            openSubscriptionWithPlan(SubscriptionController.mainActivityName)
        }

        setupClickListeners()
        // Reruns on every emission of adsInitialized and decides the ad and upgrade UI from the
        // premium flag. The !! calls throw if appManager or isPremium is null.
        SavedStateFlags.adsInitialized.observe(this) { launchedFromIntent ->
            val isPremium = (application as AppBaseClass).adManager!!.prefs.isProUser
            if (!isPremium) {
                loadBannerAd()
                BuiltInTypes.loadStickers(this)
                binding.iconRight.visibility = View.VISIBLE
                binding.tabsBar.headerLayout.visibility = View.VISIBLE
                binding.tabsBar.profileLayout.visibility = View.VISIBLE
                binding.tabsBar.settingsLayout.visibility = View.VISIBLE

                // Registered inside the non-premium branch, so the interstitial path applies only
                // to users without premium.
                SavedStateFlags.splashAdLoaded.observe(this) { splashAdLoaded ->
                    if (splashAdLoaded) {
                        // Cleared before showing, so one true value leads to at most one
                        // interstitial.
                        SavedStateFlags.splashAdLoaded.value = false
                        Log.e(
                            "CheckInterAd",
                            "firstTimeLoadAndShowInterstitialAd: if part "
                        )
                        // The shown callback ignores its flag, so the permission request follows
                        // whether the ad showed or showing failed; the finish callback is empty.
                        showInterstitialAd(
                            { onAdShowed ->
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    requestNotificationPermission()
                                }
                            }
                        ) { onAdFinished ->
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            requestNotificationPermission()
                        }
                    }
                }
            } else {
                // Premium path: hides the banner, empties BuiltInTypes' downloaded and sticker
                // file lists, and hides every upgrade entry point.
                binding.bannerAdHomeBottom.visibility = View.GONE
                    BuiltInTypes.downloadedFiles.clear()
                    BuiltInTypes.stickerFiles.clear()
                    binding.iconRight.visibility = View.GONE
                    binding.tabsBar.headerLayout.visibility = View.GONE
                    binding.tabsBar.profileLayout.visibility = View.GONE
                    binding.tabsBar.settingsLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Mirrors showPanel: acts only when the panel is visible; the slide-out starts on the view in
     * the same step that sets it GONE.
     */
    private fun hidePanel() {
        if (binding.tabsBar.infoLayout.visibility == View.VISIBLE) {
            binding.tabsBar.infoLayout.startAnimation(hideAnimation)
            binding.tabsBar.infoLayout.visibility = View.GONE
        }
    }


    /**
     * Converts the screen width from pixels to dp for the adaptive banner: 1080 px at density
     * 2.625 gives 411.43, rounded to 411 dp.
     */
    private fun createAdSize(): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        val adWidthPixels = outMetrics.widthPixels
        val adWidth = Math.round(adWidthPixels / density)
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth)
    }

    /**
     * The plan string goes into the subscription screen's fromExtraKey extra.
     */
    private fun openSubscriptionWithPlan(plan: String) {
        startActivity(
            Intent(this, SubscriptionController::class.java)
                .putExtra(SubscriptionController.fromExtraKey , plan)
        )
    }

    private fun enableNotifications() {
        NotificationScheduler.scheduleReminder(this)
    }


    // A request type of 3 stands for the notification permission; other values show the generic message.
    private fun showPermissionDialog(requestType: Int) {
        // Because of this guard, a second denial in the same activity instance shows nothing.
        if (!permissionPromptShown) {
            Toast.makeText(
                this,
                "Please Grant Notification Permission From Apps Settings!",
                Toast.LENGTH_SHORT
            ).show()
            permissionPromptShown = true
            val builder = AlertDialog.Builder(this)
                .setTitle(getString(AppStrings.notificationPermissionTitle))
                .setMessage(
                    getString(
                        if (requestType == 3) AppStrings.notificationPermissionMessage
                        else AppStrings.permissionRequiredMessage
                    )
                )
            // permissionDialog is assigned by builder.show() before any button can be pressed, so
            // this !! and the one in the cancel handler reach the shown dialog.
            builder.setPositiveButton(getString(AppStrings.goToSettings)) { _, _ ->
                openAppSettings()
                permissionDialog!!.dismiss()
            }
            builder.setNegativeButton(getString(AppStrings.cancel)) { _, _ ->
                permissionDialog!!.dismiss()
            }
            permissionDialog = builder.show()
        }
    }

    /**
     * Rechecks premium status itself, so for a premium user it only hides the banner container;
     * adManager!! throws if the application has no ad manager.
     */
    fun loadBannerAd() {
        val isPremium = (application as AppBaseClass).adManager!!.prefs.isProUser
        if (!isPremium) {
            (application as AppBaseClass).adManager!!.ads.loadBanner(binding.bannerAdHomeBottom,
                this, createAdSize(),
                AdManager.BannerType.ADAPTIVE,
                false,
                "bottom",
                object : AdLoadCallback {
                override fun onClicked(isSuccess: Boolean) {
                }

                override fun onLoaded(state: Boolean?) {
                }
            })
        } else {
            binding.bannerAdHomeBottom.visibility = View.GONE
        }

    }

    /**
     * Runs before onCreate; wrapping the base context with the saved language makes every resource
     * lookup use that locale from the start.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            LocaleContextWrapper.wrap(newBase ,
                LanguageDialog.loadSavedLanguage(LanguageDialog.prefs))
        )
    }

    /**
     * shown fires with true when the ad manager reports a result, whatever its value, and finish
     * fires with true on completion. If adManager is null, neither callback fires; an exception
     * reports shown(false).
     */
    fun showInterstitialAd(shown: (Boolean) -> Unit, finish: (Boolean) -> Unit) {
        try {
            val ad = (application as AppBaseClass).adManager?.ads

            ad?.showSplashInterstitial(
                this, object : BooleanCallback {
                    override fun onResult(value: Boolean?) {
                        shown(true)
                    }
                },
                true
            ) { finish(true) }
        } catch (ex: Exception) {
            ex.printStackTrace()
            shown(false)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before start(), since every later step reads binding.
        binding = SegmentedTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        launchedFromIntent = intent.getBooleanExtra(SavedStateFlags.isFromSavedKey, false)
        prefs = getSharedPreferences("isFirstTime", MODE_PRIVATE)
        firstTime = prefs!!.getBoolean("isFirstTime", true)

        // Loaded here, while showAnimation is loaded later in initScreen; both exist before the
        // panel can first be toggled.
        hideAnimation = AnimationUtils.loadAnimation(this, AnimRes.panelOut)

        start()
    }

    private fun start() {
        initScreen()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun showExitDialog() {
        SaveDraftDialog.showExitDialog(this, object : BooleanCallback2 {
            override fun onResult(confirmed: Boolean?) {
                // confirmed!! throws on a null result; true closes every activity in the task and
                // then ends the process with exit code 0, and false keeps the app open.
                if (confirmed!!) {
                    this@NewHomeController.finishAffinity()
                    this@NewHomeController.finish()
                    exitProcess(0)
                }
            }
        })
    }
}
