/*
 * Shows the third onboarding page, with two images and a native ad slot. onCreateView inflates the
 * binding and returns its root. onViewCreated then loads both drawables and requests the ad on
 * each adsInitialized emission. The inflate must happen before onViewCreated, which reads the
 * binding.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ads.NativeAdLoader

import app.binding.GuidedItemBinding

import app.savedstate.SavedStateFlags
import app.savedstate.loadImageResource

import com.zalbemex.logo.create.design.R

class OnboardingPageThreeFragment : Fragment() {
    /**
     * Assigned only in onCreateView, so any earlier access throws.
     */
    lateinit var introFourBinding: GuidedItemBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        introFourBinding = GuidedItemBinding.inflate(layoutInflater, container, false)
        return introFourBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(introFourBinding) {
            guidedIcon.loadImageResource(requireActivity(), R.drawable.onboarding_background_3)
            guidedLogo.loadImageResource(requireActivity(), R.drawable.onboarding_logo_3)

            // Any emission of adsInitialized, whatever its value, builds a new loader and requests
            // the ad again. This fragment's view is the lifecycle owner.
            SavedStateFlags.adsInitialized.observe(viewLifecycleOwner) {
                // Unlike the other pages, this page calls showWelcomeAd and passes a different
                // string resource and label.
                NativeAdLoader().showWelcomeAd(requireActivity(), getString(R.string.native_ad_text_3), guidedFrame, "OnboardingNative3", guidedCard, guidedFooter)
            }
        }
    }
}
