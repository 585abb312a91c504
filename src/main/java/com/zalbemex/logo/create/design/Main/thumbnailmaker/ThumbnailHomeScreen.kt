/*
 * Hosts a home screen with four bottom tabs that swap child fragments into one container, a create
 * button, a pro button and a slide-in side panel of links and actions. onCreateView inflates the
 * binding. onViewCreated then loads the two panel animations, highlights tab 0, shows the
 * templates fragment and wires every click listener, so the binding and animations exist before
 * any handler reads them. Each tab click disables its button for 700 ms, logs an analytics event
 * and goes through replaceTabFragment, which recolors the tab row and pushes the new fragment onto
 * the child back stack. Panel actions launch other screens or intents and then collapse the panel
 * through hidePanel.
 */
package com.zalbemex.logo.create.design.Main.thumbnailmaker

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.onboarding.AssetLists
import app.background.BackgroundsHomeFragment
import background.DraftsFragment
import app.background.TemplatesFragment
import app.binding.ThumbnailHomeBinding
import callbacks.DismissCallback
import com.zalbemex.logo.create.design.Main.SubscriptionController
import home.MyCreationsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import res.AnimRes
import res.ColorIds
import res.ViewIds
import app.savedstate.LanguageDialog
import app.savedstate.RemoteConfigHelper

class ThumbnailHomeScreen : Fragment() {
    /**
     * Assigned in onCreateView; every handler and updateTabSelection read it, so none may run
     * before the view is created.
     */
    lateinit var binding : ThumbnailHomeBinding
    /**
     * Both animations are loaded in onViewCreated and played by showPromoBanner and hidePanel when
     * the info panel changes visibility.
     */
    private var showAnimation: Animation? = null
    private var hideAnimation: Animation? = null
    /**
     * Replaced by a fresh dialog on every language click rather than reused.
     */
    lateinit var languageSelectionDialog: LanguageDialog

    /**
     * Dismiss callback that does nothing, handed to LanguageDialog so closing it triggers no work
     * in this screen.
     */
    class EmptyLanguageListener : DismissCallback {
        override fun onDismiss() {}
    }
    private fun enableTemplatesButton(templatesButton: View) {
        templatesButton.isEnabled = true
    }
    private fun onBackgroundsTabClick(backgroundsButton: View) {
        backgroundsButton.isEnabled = false
        // The button stays disabled for 700 ms, so a quick second tap on it cannot queue another
        // replace transaction in that window.
        Handler(Looper.getMainLooper()).postDelayed({ enableBackgroundsButton(backgroundsButton) }, 700L)
        Log.e("CheckPager", "binding.backgroundsButton  ")
        RemoteConfigHelper.logAnalyticsEvent(requireActivity(), "DMT_Home_Bgs_Tab_Open")
        // Id 2 lights the first tab slot (img1/txt1) in updateTabSelection.
        replaceTabFragment(BackgroundsHomeFragment(), 2)
    }
    private fun enableBackgroundsButton(backgroundsButton: View) {
        backgroundsButton.isEnabled = true
    }
    private fun onDraftsTabClick(draftsButton: View) {
        draftsButton.isEnabled = false
        Handler(Looper.getMainLooper()).postDelayed({ enableDraftsButton(draftsButton) }, 700L)
        Log.e("CheckPager", "binding.draftsBtn  ")
        RemoteConfigHelper.logAnalyticsEvent(requireActivity(), "DMT_Home_Drafts_Tab_Open")
        // Id 1 lights the third tab slot (img3/txt3).
        replaceTabFragment(DraftsFragment(), 1)
    }
    private fun enableDraftsButton(draftsButton: View) {
        draftsButton.isEnabled = true
    }
    private fun onMyCreationsTabClick(myCreationsButton: View) {
        myCreationsButton.isEnabled = false
        Handler(Looper.getMainLooper()).postDelayed({ enableMyCreationsButton(myCreationsButton) }, 700L)
        Log.e("CheckPager", "binding.myCreationsButton  ")
        RemoteConfigHelper.logAnalyticsEvent(requireActivity(), "DMT_Home_Savedlogos_Open")
        // Id 3 lights the second tab slot (img2/txt2).
        replaceTabFragment(MyCreationsFragment(), 3)
    }
    private fun enableMyCreationsButton(myCreationsButton: View) {
        myCreationsButton.isEnabled = true
    }
    /**
     * Unlike the tab handlers, this one has no disable delay, so each tap starts the selection
     * screen.
     */
    private fun onCreateThumbnailClick(createThumbnailButton: View) {
        RemoteConfigHelper.logAnalyticsEvent(requireActivity(), "DMT_create_Thumbnail")
        startActivity(Intent(requireActivity(), ThumbnailSelectionController::class.java))
    }
    private fun showPromoBanner() {
        // Acts only while the panel is GONE, so repeated toggle taps on an open panel do not
        // replay the show animation.
        if (binding.includedBar.infoLayout.visibility == View.GONE) {
            binding.includedBar.infoLayout.visibility = View.VISIBLE
            binding.includedBar.infoLayout.startAnimation(showAnimation)
        }
    }
    /**
     * Called last in onViewCreated, after the animations are loaded, because these handlers end in
     * hidePanel or showPromoBanner.
     */
    private fun bindClickListeners() {

        binding.goProButton.setOnClickListener(View.OnClickListener { onGoProClick(it) })
        binding.includedBar.headerLayout.setOnClickListener(View.OnClickListener { onProButtonClick(it) })
        binding.includedBar.logoImage.setOnClickListener(View.OnClickListener { onPanelCloseClick(it) })
        binding.includedBar.settingsLayout.setOnClickListener(View.OnClickListener { onPremiumBannerClick(it) })
        binding.includedBar.profileLayout.setOnClickListener(View.OnClickListener { onProfileClick(it) })
        binding.includedBar.itemLayout.setOnClickListener(View.OnClickListener { onDeveloperPageClick(it) })
        binding.includedBar.filterLayout.setOnClickListener(View.OnClickListener { onLanguageClick(it) })
        binding.includedBar.bottomLayout.setOnClickListener(View.OnClickListener { onFeedbackClick(it) })
        binding.includedBar.footerLayout.setOnClickListener(View.OnClickListener { onShareClick(it) })
        binding.includedBar.detailLayout.setOnClickListener(View.OnClickListener { onWebsiteClick(it) })
        binding.toggleBannerButton.setOnClickListener(View.OnClickListener { onToggleBannerClick(it) })

    }

    private fun onProButtonClick(v: View?) {
        // The subscription screen is told it was opened from mainActivityName through
        // fromExtraKey. The premium, profile and go-pro handlers build the same intent, and all
        // but go-pro also close the panel.
        val subInten = Intent(requireActivity(), SubscriptionController::class.java)
        subInten.putExtra(SubscriptionController.fromExtraKey, SubscriptionController.mainActivityName)
        startActivity(subInten)
        hidePanel()
    }

    private fun onPanelCloseClick(v: View?) {
        hidePanel()
    }
    private fun onPremiumBannerClick(v: View?) {
        val subInten =
            Intent(requireActivity(), SubscriptionController::class.java)
        subInten.putExtra(
            SubscriptionController.fromExtraKey,
            SubscriptionController.mainActivityName
        )
        startActivity(subInten)

        hidePanel()
    }
    private fun onProfileClick(v: View?) {
        val subInten =
            Intent(requireActivity(), SubscriptionController::class.java)
        subInten.putExtra(SubscriptionController.fromExtraKey, SubscriptionController.mainActivityName)
        startActivity(subInten)
        hidePanel()
    }
    private fun onDeveloperPageClick(v: View?) {
        // Opens the developer page in whichever app handles the view intent, then collapses the
        // panel.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")))
        hidePanel()
    }

    private fun onLanguageClick(v: View?) {
        // A new dialog is built on each click and kept in the field before being shown.
        languageSelectionDialog = LanguageDialog(requireActivity(), EmptyLanguageListener())
        languageSelectionDialog.show()
        hidePanel()
    }

    private fun onFeedbackClick(v: View?) {
        sendFeedback()
        hidePanel()
    }

    private fun onShareClick(v: View?) {
        // Any exception while building or launching the share chooser is only printed. hidePanel
        // sits outside the try, so the panel closes either way.
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name")
            var shareMessage = "\nLet me recommend you this application\n\n"
            shareMessage = "${shareMessage}https://play.google.com/store/apps/details?id=APP_ID"
            // trimIndent drops the blank first line, so the shared text starts with "Let me
            // recommend you this application", then one blank line, then the link.
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage.trimIndent())
            startActivity(Intent.createChooser(shareIntent, "choose one"))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Thread.currentThread().stackTrace[3].lineNumber
        }
        hidePanel()
    }

    private fun onWebsiteClick(v: View?) {
        // The address comes from AssetLists.websiteUrl. When no app can open it, a short toast
        // appears instead, and the panel still closes.
        var url = AssetLists.websiteUrl
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireActivity() ,"Unable to open web page",Toast.LENGTH_SHORT).show()
        }
        hidePanel()
    }

    private fun onToggleBannerClick(v: View?) {
        showPromoBanner()
    }

    private fun onGoProClick(v: View?) {
        val subInten =
            Intent(requireActivity(), SubscriptionController::class.java)
        subInten.putExtra(SubscriptionController.fromExtraKey, SubscriptionController.mainActivityName)
        startActivity(subInten)
    }
    private fun hidePanel() {
        // Acts only while the panel is VISIBLE, so every action handler can call this without
        // checking the panel state first.
        if (binding.includedBar.infoLayout.visibility == View.VISIBLE) {
            binding.includedBar.infoLayout.startAnimation(hideAnimation)
            binding.includedBar.infoLayout.visibility = View.GONE
        }
    }

    private fun replaceTabFragment(fragment: Fragment?, id: Int) {
        // A null fragment is ignored and leaves the tab colors untouched. Otherwise the tab row is
        // recolored first, then the fragment replaces the container content and is added to the
        // child back stack, unlike the initial templates fragment.
        if (fragment != null) {
            updateTabSelection(id)
            childFragmentManager.beginTransaction().replace(ViewIds.fragmentContainer, fragment).addToBackStack(null).commit()
        }
    }
    private fun onTemplatesTabClick(templatesButton: View) {
        templatesButton.isEnabled = false
        Handler(Looper.getMainLooper()).postDelayed({ enableTemplatesButton(templatesButton) }, 700L)
        Log.e("CheckPager", "binding.templatesButton  ")
        RemoteConfigHelper.logAnalyticsEvent(requireActivity(), "DMT_Home_Templates_Tab_Open")
        // Id 0 lights the fourth tab slot (img4/txt4).
        replaceTabFragment(TemplatesFragment(), 0)
    }
    fun sendFeedback() {
        // The body records the device's Android release so the feedback carries the OS version.
        val body = "Dear developer," + "\n\n" + "I would like to provide feedback for your app.\n\n" + "Android OS Version: " + Build.VERSION.RELEASE + "\n"
        val i = Intent(Intent.ACTION_SENDTO)
        // The mailto: data on ACTION_SENDTO limits the chooser to apps that handle email
        // addresses.
        i.data = Uri.parse("mailto:")
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
        i.putExtra(Intent.EXTRA_SUBJECT, "Feedback for LOGO DESIGN MAKER App")
        i.putExtra(Intent.EXTRA_TEXT, body)
        val chooser = Intent.createChooser(i, "Send Feedback using...")
        try {
            startActivity(chooser)
        } catch (ex: java.lang.Exception) {
            Toast.makeText(requireActivity(), "No default Email application found", Toast.LENGTH_SHORT).show()
        }
    }
    fun activateTab(imageView: ImageView, textView: TextView){
        // Icon tint and label color both use the active color, while deactivateTab clears the tint
        // so the icon shows its own colors again.
        imageView.setColorFilter(ContextCompat.getColor(requireContext(), ColorIds.activeColor))
        textView.setTextColor(ContextCompat.getColor(requireContext(), ColorIds.activeColor))
    }
    fun updateTabSelection(id: Int) {
        // Each branch sets all four slots, so no earlier highlight survives. Mapping: 0→fourth,
        // 1→third, 2→first, 3→second, and any other id→third as for 1. For example, a backgrounds
        // click calls this with 2, making img1/txt1 active and the other three inactive.
        when (id) {
            0 -> {
                deactivateTab(binding.img1, binding.txt1)
                deactivateTab(binding.img2, binding.txt2)
                deactivateTab(binding.img3, binding.txt3)
                activateTab(binding.img4, binding.txt4)
                Log.e("CheckPager", " 0 ->  ")
            }
            1 -> {
                deactivateTab(binding.img1, binding.txt1)
                deactivateTab(binding.img2, binding.txt2)
                activateTab(binding.img3, binding.txt3)
                deactivateTab(binding.img4, binding.txt4)
                Log.e("CheckPager", " 1 ->  ")
            }
            2 -> {
                activateTab(binding.img1, binding.txt1)
                deactivateTab(binding.img2, binding.txt2)
                deactivateTab(binding.img3, binding.txt3)
                deactivateTab(binding.img4, binding.txt4)
                Log.e("CheckPager", " 2 ->  ")
            }
            3 ->{
                deactivateTab(binding.img1, binding.txt1)
                activateTab(binding.img2, binding.txt2)
                deactivateTab(binding.img3, binding.txt3)
                deactivateTab(binding.img4, binding.txt4)
                Log.e("CheckPager", " 3 ->  ")
            }
            else -> {
                deactivateTab(binding.img1, binding.txt1)
                deactivateTab(binding.img2, binding.txt2)
                activateTab(binding.img3, binding.txt3)
                deactivateTab(binding.img4, binding.txt4)
                Log.e("CheckPager", " else ->  ")
            }
        }
    }

    fun deactivateTab(imageView: ImageView, textView: TextView) {
        imageView.clearColorFilter()
        textView.setTextColor(ContextCompat.getColor(requireContext(), ColorIds.inactiveColor))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with the fragment's own layoutInflater and not attached to container, leaving
        // attachment to the fragment framework.
        binding = ThumbnailHomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The screen-open analytics event is sent from a new scope on the main dispatcher,
        // separate from the view setup below.
        CoroutineScope(Dispatchers.Main).launch {
            RemoteConfigHelper.logAnalyticsEvent(
                requireActivity(),
                "DMT_Home_ScreenOpn"
            )
        }

        showAnimation = AnimationUtils.loadAnimation(
            requireActivity(),
            AnimRes.showAnim
        )

        hideAnimation = AnimationUtils.loadAnimation(
            requireActivity(),
            AnimRes.hideAnim
        )

        // Initial state: the templates slot is highlighted and TemplatesFragment fills the
        // container without a back stack entry, making it the base of the child back stack.
        updateTabSelection(0)
        childFragmentManager.beginTransaction().replace(ViewIds.fragmentContainer, TemplatesFragment()).commit()

        // Every tab button routes through a handler that debounces, logs and calls
        // replaceTabFragment with that tab's id.
        binding.templatesButton.setOnClickListener { onTemplatesTabClick(it) }

        binding.backgroundsButton.setOnClickListener { onBackgroundsTabClick(it) }

        binding.draftsBtn.setOnClickListener { onDraftsTabClick(it) }

        binding.myCreationsButton.setOnClickListener { onMyCreationsTabClick(it) }

        binding.createThumbnailButton.setOnClickListener { onCreateThumbnailClick(it) }

        bindClickListeners()
    }
}
