package app.home

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.EditorState
import com.zalbemex.logo.create.design.Create.DatabaseHandler
import com.zalbemex.logo.create.design.Main.makerlogos.EditorLogoController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import models.TemplateData

/**
 * The Drafts tab of the logo home (MainHomeController): the logos the editor saved as drafts
 * (DatabaseHandler, TYPE "USER", newest first), two to a row, drawn by the project's tile
 * adapter EditorState. A tap reopens the draft in EditorLogoController, which reads it back from
 * DatabaseHandler because its Temp_Type is not "BUILT_IN_TEMP"; the tile's action button deletes
 * it. The list is read again on every resume, so a draft saved in the editor shows up on return.
 */
class DraftsFragment : Fragment() {

    private lateinit var recycler: RecyclerView
    private lateinit var emptyText: TextView
    private val drafts = ArrayList<TemplateData>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = FrameLayout(context)
        recycler = RecyclerView(context)
        recycler.layoutManager = GridLayoutManager(context, 2)
        // Each of the two columns gets half the screen width, for example 1080 px gives 540f.
        val tileWidth = resources.displayMetrics.widthPixels / 2f
        // The adapter holds this same drafts list. loadDrafts must clear and refill it in place
        // and never replace it.
        recycler.adapter = EditorState(context, drafts, tileWidth, object : EditorState.ItemActionListener {
            override fun onItemClick(itemView: View, position: Int) {
                openDraft(drafts[position])
            }

            override fun onActionClick(btnView: View, position: Int) {
                deleteDraft(drafts[position])
            }
        })
        root.addView(recycler, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        emptyText = TextView(context)
        emptyText.text = "No drafts yet"
        emptyText.gravity = Gravity.CENTER
        emptyText.visibility = View.GONE
        root.addView(emptyText, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return root
    }

    override fun onResume() {
        super.onResume()
        // Reading on every resume picks up drafts saved in the editor while this tab was hidden.
        loadDrafts()
    }

    private fun loadDrafts() {
        val appContext = requireContext().applicationContext
        // The database is read off the main thread. The application context is taken first because
        // requireContext throws once the fragment is detached.
        CoroutineScope(Dispatchers.IO).launch {
            val db = DatabaseHandler.getInstance(appContext)
            val rows = db.getTemplates("USER", "DESC")
            db.close()
            withContext(Dispatchers.Main) {
                // The fragment may have been detached while the query ran. In that case the list
                // and views are left alone.
                if (!isAdded) return@withContext
                drafts.clear()
                drafts.addAll(rows)
                recycler.adapter?.notifyDataSetChanged()
                // The empty text sits over the grid and shows only when there are no USER rows.
                emptyText.visibility = if (drafts.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun openDraft(draft: TemplateData) {
        val intent = Intent(requireActivity(), EditorLogoController::class.java)
        intent.putExtra("templateId", draft.templateId)
        // Any Temp_Type other than "BUILT_IN_TEMP" makes the editor read this draft back from
        // DatabaseHandler by templateId.
        intent.putExtra("loadUserFrame", false)
        intent.putExtra("Temp_Type", "USER_TEMP")
        startActivity(intent)
    }

    private fun deleteDraft(draft: TemplateData) {
        val appContext = requireContext().applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            val db = DatabaseHandler.getInstance(appContext)
            db.deleteTemplate(draft.templateId)
            db.close()
            withContext(Dispatchers.Main) {
                // The whole list is read again instead of removing one item locally, so adapter
                // positions stay in step with the rows.
                if (isAdded) loadDrafts()
            }
        }
    }
}
