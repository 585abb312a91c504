/*
 * Shows a two-row selector above a child container. On creation it hides the card, highlights the
 * first row and loads a DraftsFragment (imported as ContentFragment) into the container. Each row
 * click resets both rows to the unselected color, highlights the tapped row's icon and label, and
 * passes that row's type string to showDraftType. binding is set in onCreateView and must exist
 * before any other method here runs.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.binding.ProfileCardBinding
import app.home.DraftsFragment as ContentFragment
import res.ColorIds
import res.ViewIds

class DraftSelectFragment : Fragment() {

    lateinit var binding: ProfileCardBinding

    private fun replaceChildFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(ViewIds.draftContainer, fragment)
        // Each replacement is pushed on the back stack, so Back restores the previous child, and
        // repeated taps on the first row add one more entry each time.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun showDraftType(type: String) {
        // Only "LogosDraft" swaps the child fragment; "invoicesDraft" or any other string only
        // changes the highlight.
        when (type) {
            "LogosDraft" -> {
                binding.cardView.visibility = View.GONE
                replaceChildFragment(ContentFragment())
            }
        }
    }

    fun resetItems() {
        tintItem(binding.badgeImage, binding.roleText)
        tintItem(binding.avatarImage, binding.nameText)
    }

    fun tintItem(image: ImageView, textView: TextView) {
        image.setColorFilter(ContextCompat.getColor(requireContext(), ColorIds.UNSELECTED))
        textView.setTextColor(ContextCompat.getColor(requireContext(), ColorIds.UNSELECTED))
    }

    fun bindClick(layout: LinearLayout, image: ImageView, textView: TextView, type: String) {
        layout.setOnClickListener {
            resetItems()
            // Removes the unselected tint that resetItems just applied, so the icon shows its own
            // colors as the selected state.
            image.clearColorFilter()
            textView.setTextColor(ContextCompat.getColor(requireContext(), ColorIds.SELECTED))
            showDraftType(type)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProfileCardBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These steps repeat what a tap on the first row does, so the screen opens already showing
        // that row selected.
        binding.cardView.visibility = View.GONE
        resetItems()
        binding.avatarImage.clearColorFilter()
        binding.nameText.setTextColor(ContextCompat.getColor(requireContext(), ColorIds.SELECTED))
        replaceChildFragment(ContentFragment())

        bindClick(binding.firstRow, binding.avatarImage, binding.nameText, "LogosDraft")
        bindClick(binding.secondRow, binding.badgeImage, binding.roleText, "invoicesDraft")
    }
}
