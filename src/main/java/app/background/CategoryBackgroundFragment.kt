/*
 * Shows the backgrounds of one category, named by the categoryName argument, in a two-column grid.
 * A tapped background goes to the host activity's openEditor. The arguments are read and the
 * adapter is built in onViewCreated from a new CardCategories instance.
 */
package app.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ListScreenBinding
import app.catalog.CardCategories
import callbacks.BackgroundHost
import com.kaopiz.kprogresshud.KProgressHUD
import app.templates.BackgroundThumbAdapter

class CategoryBackgroundFragment : Fragment() {

    lateinit var binding: ListScreenBinding
    lateinit var viewModel: CardCategories
    private var forEditor = false
    private var editorCallback: BackgroundHost? = null
    private var progressHud: KProgressHUD? = null
    private var categoryName = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListScreenBinding.inflate(layoutInflater)
        binding.relativeLayout.visibility = View.GONE
        binding.cardView.visibility = View.GONE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            forEditor = requireArguments().getBoolean("isForEditor")
            // toString turns a missing categoryName into the text "null", which is then used as
            // the lookup title.
            categoryName = requireArguments().getString("categoryName").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (forEditor) {
            // Only set when isForEditor is true; the host activity must then implement
            // BackgroundHost.
            editorCallback = activity as BackgroundHost?
        }

        createProgressHud()

        viewModel = CardCategories()

        val adapter = BackgroundThumbAdapter(
            requireActivity(),
            viewModel.getCardsByTitle(categoryName), "NoAdapter"
        ){
            onBackgroundClick(it)
        }

        val recyclerView = binding.recyclerView
        // Two thumbnails per row; the fixed-size flag tells the RecyclerView that item changes do
        // not resize it.
        recyclerView.layoutManager = GridLayoutManager(requireActivity(), 2)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
    }

    /**
     * Relies on editorCallback having been set, so taps need the isForEditor argument to be true.
     * The remaining openEditor arguments are fixed for the Background case.
     */
    private fun onBackgroundClick(item:String) {
        editorCallback!!.openEditor(
            item, "Background", "", null,
            null, "", 0, "",
            "hideVideo", false
        )
    }

    private fun createProgressHud() {
        progressHud = KProgressHUD.create(requireActivity())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }

}
