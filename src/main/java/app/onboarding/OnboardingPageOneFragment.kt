/*
 * Shows the first onboarding page, with two images and a native ad slot. onCreateView inflates the
 * binding and returns its root. onViewCreated then fills both images and ties the ad request to
 * the view's lifecycle. The binding must exist before onViewCreated uses it.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ads.NativeAdLoader

import app.binding.GuidedCardBinding

import app.savedstate.SavedStateFlags
import app.savedstate.loadImageResource

import com.zalbemex.logo.create.design.R

class OnboardingPageOneFragment : Fragment() {
    /**
     * Set only in onCreateView, so reading it earlier throws an uninitialized-property exception.
     */
    lateinit var intoSlidesBinding: GuidedCardBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        intoSlidesBinding = GuidedCardBinding.inflate(layoutInflater, container, false)
        return intoSlidesBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(intoSlidesBinding) {
            guidedIcon.loadImageResource(requireActivity(), R.drawable.onboarding_background_1)
            guidedLogo.loadImageResource(requireActivity(), R.drawable.onboarding_logo_1)

            // Any emission of adsInitialized, whatever its value, builds a new loader and requests
            // the ad again. This fragment's view, not the activity, is the lifecycle owner.
            SavedStateFlags.adsInitialized.observe(viewLifecycleOwner) {
                // The ad receives the frame, card and footer views together with a string resource
                // and a fixed label.
                NativeAdLoader().showIntroAd(requireActivity(), getString(R.string.native_ad_text_1), guidedFrame, "OnboardingNative1", guidedCard, guidedFooter)
            }
        }
    }
}
