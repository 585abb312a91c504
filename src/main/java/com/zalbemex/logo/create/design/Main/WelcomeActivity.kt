/*
 * Runs a three-page onboarding pager that moves forward only through its label button, and after
 * the last page may show an interstitial ad before opening the home screen. onCreate adds the
 * three pages, registers a page-change callback that updates the button text and the three
 * indicator icons, and starts an interstitial load. That load sets isAdDone, which showAdThen
 * later reads. nextClick moves forward one page at a time, and on the last page it hands control
 * to showAdThen and then to openHomeScreen. If the load has not reported success by the final
 * click, no ad is shown and the home screen opens at once.
 */
package com.zalbemex.logo.create.design.Main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.viewpager2.widget.ViewPager2
import application.AppBaseClass
import app.onboarding.BaseActivity
import app.onboarding.OnboardingPageOneFragment
import app.onboarding.OnboardingPageThreeFragment
import app.onboarding.OnboardingPageTwoFragment
import ui.EdgeToEdgeHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import callbacks.AccessListener
import callbacks.AdLoadCallback
import app.binding.PagerScreenBinding
import app.savedstate.LanguageDialog
import app.savedstate.LocaleContextWrapper
import app.savedstate.RemoteConfigHelper
import res.AppStrings
import res.DrawableRes
import res.ViewIds

class WelcomeActivity : BaseActivity() {
    private lateinit var viewPager: ViewPager2
    lateinit var binding: PagerScreenBinding
    var isAdDone = false

    /**
     * Maps the ad outcome to the continuation: onProceed passes true and onFailedToShow passes
     * false. onShown does nothing, so the continuation runs only when the ad proceeds or fails to
     * show.
     */
    class AdShownCallback(private val isAdClosed: (adShown: Boolean) -> Unit) : AccessListener {
        override fun onProceed(result: Boolean) {
            isAdClosed(true)
        }

        override fun onFailedToShow(result: Boolean) {
            isAdClosed(false)
        }

        override fun onShown(result: Boolean) {
        }
    }

    /**
     * Position 2 is the last page because onCreate adds exactly three pages. From page 0, two
     * clicks reach page 2 and the third click finishes. The analytics event and the first-launch
     * flag run right after showAdThen returns, which can be before the ad closes.
     */
    private val nextClick: (v: View) -> Unit = {
        if (viewPager.currentItem != 2) {
            viewPager.currentItem = viewPager.currentItem + 1
        } else {
            showAdThen {openHomeScreen(it)}
            RemoteConfigHelper.logAnalyticsEvent(this@WelcomeActivity, "DM_Onboarding_Finish")
            (application as AppBaseClass).adManager?.prefs?.setLaunchFirstTime(false) // change app status
        }
    }

    /**
     * The adShown flag is not read, so the home screen opens whichever way the ad ended, and this
     * activity is removed from the back stack.
     */
    private fun openHomeScreen(adShown: Boolean) {
        startActivity(Intent(this@WelcomeActivity, NewHomeController::class.java))
        finish()
    }

    /**
     * The saved language is applied before super receives the context, so every getString in this
     * activity resolves in that locale.
     */
    override fun attachBaseContext(newBase: Context?) {
        val prefs = LanguageDialog.prefs
        val lang = LanguageDialog.loadSavedLanguage(prefs)
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, lang))
    }

    /**
     * onLoaded stores the load result in isAdDone. Until that callback arrives, showAdThen treats
     * the ad as not loaded.
     */
    fun loadAdThen() {
        val callback = object : AdLoadCallback {
            override fun onClicked(clicked: Boolean) {}
            override fun onLoaded(loaded: Boolean?) {
                isAdDone = loaded!!
            }
        }
        (application as AppBaseClass).adManager?.ads?.loadInterstitial(this, "HomeScreen", callback)
    }

    /**
     * With no loaded ad, the continuation runs immediately with true. Otherwise it runs later from
     * AdShownCallback.
     */
    fun showAdThen(shown: (adShown: Boolean) -> Unit) {
        if (isAdDone) {
            val callback = AdShownCallback(shown)
            (application as AppBaseClass).adManager?.ads?.showInterstitial(this, "HomeScreen", callback)
            return
        }
        shown(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdgeHelper.enable(this)
        // FLAG_LAYOUT_NO_LIMITS lets the window draw beyond the screen's decor limits, together
        // with the edge-to-edge setup above.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        binding = PagerScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewPager = findViewById<ViewPager2>(ViewIds.viewPager)!!
        val adapter = IntroductionFragmentStateAdapter(this, supportFragmentManager, lifecycle)

        val fragProperty1 = IntroductionFragmentStateAdapter.PageItem(
            getString(AppStrings.onboardingPageOneTitle),
            OnboardingPageOneFragment::class.java.name
        )
        // The order of addPageItem calls fixes the positions 0, 1 and 2 that onPageSelected and
        // nextClick depend on.
        adapter.addPageItem(fragProperty1)

        val fragProperty2 = IntroductionFragmentStateAdapter.PageItem(
            getString(AppStrings.onboardingPageTwoTitle),
            OnboardingPageTwoFragment::class.java.name
        )
        adapter.addPageItem(fragProperty2)

        val fragProperty3 =
            IntroductionFragmentStateAdapter.PageItem(
                getString(AppStrings.onboardingPageThreeTitle),
                OnboardingPageThreeFragment::class.java.name
            )
        adapter.addPageItem(fragProperty3)

        // Swiping is off, so the label button is the only way to change pages, and the finish
        // logic in nextClick cannot be skipped.
        viewPager.setUserInputEnabled(false)

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {
                // This method is triggered when there is any scrolling activity for the current page
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Each page sets all three icons, so exactly one indicator is selected. Page 2
                // also switches the label to the finish text. Any other position falls back to the
                // page-0 look.
                when (position) {
                    0 -> {
                        binding.labelText.text = getString(AppStrings.nextButtonText)

                        binding.iconOne.setImageResource(DrawableRes.indicatorSelected)
                        binding.iconTwo.setImageResource(DrawableRes.indicatorUnselected)
                        binding.iconThree.setImageResource(DrawableRes.indicatorUnselected)
                    }
                    1 -> {
                        binding.labelText.text = getString(AppStrings.nextButtonText)

                        binding.iconOne.setImageResource(DrawableRes.indicatorUnselected)
                        binding.iconTwo.setImageResource(DrawableRes.indicatorSelected)
                        binding.iconThree.setImageResource(DrawableRes.indicatorUnselected)
                    }
                    2 -> {
                        binding.labelText.text = getString(AppStrings.finishButtonText)
                        binding.iconOne.setImageResource(DrawableRes.indicatorUnselected)
                        binding.iconTwo.setImageResource(DrawableRes.indicatorUnselected)
                        binding.iconThree.setImageResource(DrawableRes.indicatorSelected)
                    }
                    else -> {
                        binding.labelText.text = getString(AppStrings.nextButtonText)
                        binding.iconOne.setImageResource(DrawableRes.indicatorSelected)
                        binding.iconTwo.setImageResource(DrawableRes.indicatorUnselected)
                        binding.iconThree.setImageResource(DrawableRes.indicatorUnselected)
                    }
                }
            }
        })

        viewPager.setAdapter(adapter)

        // A launch on Dispatchers.Main from the main thread is dispatched, not run inline, so the
        // interstitial load starts after onCreate returns.
        CoroutineScope(Dispatchers.Main).launch { loadAdThen() }

        binding.labelText.setOnClickListener(nextClick)
    }

}
