/*
 * Hosts a home screen with four footer tabs that swap child fragments in one container, plus a
 * button that opens the card editor. Each tab handler highlights its footer icon through selectTab
 * and disables the tapped view for 700 ms. It then logs an analytics event and replaces the
 * container through showFragment. selectTab reads footer views from binding, so it may run only
 * after onCreateView has assigned it.
 */
package com.zalbemex.logo.create.design.Main.visitingcardmaker

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.home.SavedFragment
import app.thumbnail.DraftsFragment
import app.thumbnail.LogosFragment
import app.thumbnail.TemplateFragment
import app.binding.DashboardBinding
import app.binding.FrameContainerBinding
import app.savedstate.RemoteConfigHelper
import res.ColorIds
import res.ViewIds

class CardsHomeScreen : Fragment() {

    /**
     * Set in onCreateView. Every tab method reaches the footer views through it.
     */
    lateinit var binding: FrameContainerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrameContainerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        RemoteConfigHelper.logAnalyticsEvent(requireActivity(), "DMC_Home_ScreenOpn")

        val inner: DashboardBinding = binding.innerBinding

        // The highlight and the first fragment are set together so the footer matches the
        // Templates tab on open; the first fragment is not put on the back stack.
        selectTab(0)
        childFragmentManager.beginTransaction().replace(ViewIds.fragmentContainer, TemplateFragment()).commit()

        inner.rowFour.setOnClickListener { onTemplatesTabClick(it) }
        inner.rowTwo.setOnClickListener { onLogosTabClick(it) }
        inner.footerLayout.setOnClickListener { onDraftsTabClick(it) }
        inner.rowThree.setOnClickListener { onSavedTabClick(it) }
        inner.footerIcon.setOnClickListener { onCreateCardClick(it) }
    }

    /**
     * A null fragment is ignored. Each call pushes a back-stack entry, so Back steps to the
     * fragment shown before. Every tap builds a new fragment instance.
     */
    private fun showFragment(fragment: Fragment?) {
        fragment?.let {
            childFragmentManager.beginTransaction()
                .replace(ViewIds.fragmentContainer, it)
                .addToBackStack(null)
                .commit()
        }
    }

    private fun onTemplatesTabClick(view: View) {
        selectTab(0)
        view.isEnabled = false
        // Disabling the tapped view for 700 ms stops a quick double tap from pushing the same
        // fragment twice. The same guard is repeated in the other three tab handlers.
        Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700L)
        RemoteConfigHelper.logAnalyticsEvent(requireActivity(), "DMC_Home_Templates_Tab_Open")
        showFragment(TemplateFragment())
    }

    private fun onLogosTabClick(view: View) {
        selectTab(1)
        view.isEnabled = false
        Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700L)
        RemoteConfigHelper.logAnalyticsEvent(requireActivity(), "DMC_Home_Logos_Tab_Open")
        showFragment(LogosFragment())
    }

    private fun onDraftsTabClick(view: View) {
        selectTab(2)
        view.isEnabled = false
        Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700L)
        RemoteConfigHelper.logAnalyticsEvent(requireActivity(), "DMC_Home_Drafts_Tab_Open")
        showFragment(DraftsFragment())
    }

    private fun onSavedTabClick(view: View) {
        selectTab(3)
        view.isEnabled = false
        Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700L)
        RemoteConfigHelper.logAnalyticsEvent(requireActivity(), "DMC_Home_SavedCards_Open")
        showFragment(SavedFragment())
    }

    /**
     * Starts the editor without touching the back stack or the tab highlight. The analytics event
     * is logged after startActivity.
     */
    private fun onCreateCardClick(view: View) {
        startActivity(Intent(requireActivity(), EditorCardMakerController::class.java).apply {
            putExtra("ratio", "1:1")
            putExtra("profile", "no")
            putExtra("hex", "no")
            putExtra("loadUserFrame", true)
        })
        RemoteConfigHelper.logAnalyticsEvent(requireActivity(), "DMC_create_Card")
    }

    /**
     * Both tint helpers call requireContext, so they throw if used while the fragment is detached.
     */
    fun tintActiveTab(imageView: ImageView, textView: TextView) {
        imageView.setColorFilter(ContextCompat.getColor(requireContext(), ColorIds.tabSelected))
        textView.setTextColor(ContextCompat.getColor(requireContext(), ColorIds.tabSelected))
    }

    fun tintInactiveTab(imageView: ImageView, textView: TextView) {
        // Clearing the filter restores the icon drawable's own colours instead of applying a grey
        // tint. Only the label gets ColorIds.tabUnselected.
        imageView.clearColorFilter()
        textView.setTextColor(ContextCompat.getColor(requireContext(), ColorIds.tabUnselected))
    }

    /**
     * The pairs are listed img1 to img4, so list index i is footer position i.
     */
    fun selectTab(index: Int) {
        val tabs = listOf(
            binding.innerBinding.img1 to binding.innerBinding.txt1,
            binding.innerBinding.img2 to binding.innerBinding.txt2,
            binding.innerBinding.img3 to binding.innerBinding.txt3,
            binding.innerBinding.img4 to binding.innerBinding.txt4
        )
        // Footer icon highlighted for each tab index; any other index highlights the third icon
        val activeIcon = when (index) {
            // Worked example: selectTab(0) picks position 3, tinting img4 and txt4 and clearing
            // img1 to img3. selectTab(1) tints img1 and txt1 instead.
            0 -> 3
            1 -> 0
            2 -> 2
            3 -> 1
            else -> 2
        }
        // All four pairs are reset on each call, so exactly one icon stays highlighted whatever
        // was active before.
        tabs.forEachIndexed { i, (icon, label) ->
            if (i == activeIcon) tintActiveTab(icon, label) else tintInactiveTab(icon, label)
        }
    }

}
