/*
 * Shows the second onboarding page, with two images and a native ad slot. onCreateView inflates
 * the binding and returns its root. onViewCreated fills both images and then requests the ad
 * whenever adsInitialized emits. The binding must already be inflated when onViewCreated runs.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ads.NativeAdLoader

import app.binding.ItemCardBinding

import app.savedstate.SavedStateFlags
import app.savedstate.loadImageResource

import com.zalbemex.logo.create.design.R

class OnboardingPageTwoFragment : Fragment() {
    /**
     * Assigned only in onCreateView, so reading it sooner throws an uninitialized-property
     * exception.
     */
    lateinit var introTwoBinding: ItemCardBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        introTwoBinding = ItemCardBinding.inflate(layoutInflater, container, false)
        return introTwoBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(introTwoBinding) {
            imageMain.loadImageResource(requireActivity(), R.drawable.onboarding_background_2)
            imageSecondary.loadImageResource(requireActivity(), R.drawable.onboarding_logo_2)

            // Any emission of adsInitialized, whatever its value, builds a new loader and requests
            // the ad again. This fragment's view is the lifecycle owner.
            SavedStateFlags.adsInitialized.observe(viewLifecycleOwner) {
                // Uses showPromoAd, and this binding's own views serve as the ad frame, card and
                // footer.
                NativeAdLoader().showPromoAd(requireActivity(), getString(R.string.native_ad_text_2), frameLayout, "OnboardingNative2", cardMain, footerText)
            }
        }
    }
}
