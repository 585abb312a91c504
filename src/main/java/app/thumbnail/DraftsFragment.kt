/*
 * Loads the user's saved card drafts off the main thread each time the fragment resumes and shows
 * them as tiles in a two-column grid. loadDrafts queries CardSavedDB on the IO dispatcher, then
 * replaces the shared drafts list on the main thread and refreshes the adapter, which reads only
 * that list. A tile tap builds an editor intent from the draft's templateId. The delete button
 * removes the row in the background and then runs loadDrafts again, so the grid always mirrors the
 * database rather than a locally edited list.
 */
package app.thumbnail

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalbemex.logo.create.design.Create.CardSavedDB
import com.zalbemex.logo.create.design.Main.visitingcardmaker.EditorCardMakerController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import models.TemplateData
import org.json.JSONObject
import res.ViewIds

/**
 * The Drafts tab of the business-card home: the cards saved as drafts by EditorCardMakerController
 * (CardSavedDB, TYPE "USER", newest first), two to a row. Each tile shows the draft's background
 * colour; a tap reopens the draft in the editor, which reads it back from CardSavedDB because its
 * Temp_Type is not "BUILT_IN_TEMP"; the tile's action button deletes it (CardSavedDB.deleteTemplate), as the
 * logo home's Drafts tiles do. The list is read again on every resume, so a draft saved in
 * the editor shows up on return.
 */
class DraftsFragment : Fragment() {

    private lateinit var recycler: RecyclerView
    private lateinit var emptyText: TextView
    /**
     * Backing list for DraftAdapter; it is cleared and refilled only on the main thread, so the
     * adapter never sees it half-updated.
     */
    private val drafts = ArrayList<TemplateData>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = FrameLayout(context)
        recycler = RecyclerView(context)
        // Two columns, matching the tile height that onCreateViewHolder derives from half the
        // screen width.
        recycler.layoutManager = GridLayoutManager(context, 2)
        recycler.adapter = DraftAdapter()
        root.addView(recycler, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        emptyText = TextView(context)
        emptyText.text = "No drafts yet"
        emptyText.gravity = Gravity.CENTER
        // Stays hidden until a load returns zero drafts.
        emptyText.visibility = View.GONE
        root.addView(emptyText, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return root
    }

    override fun onResume() {
        super.onResume()
        loadDrafts()
    }

    private fun loadDrafts() {
        val appContext = requireContext().applicationContext
        // This scope is not tied to the fragment's lifecycle, so the isAdded check below is what
        // stops a late result from updating a detached fragment.
        CoroutineScope(Dispatchers.IO).launch {
            val db = CardSavedDB.getInstance(appContext)
            val rows = ArrayList<TemplateData>()
            // Rows that are not TemplateData are skipped rather than cast.
            for (row in db.getTemplates("USER", "DESC")) {
                if (row is TemplateData) rows.add(row)
            }
            // The database is closed before switching back, so the main-thread block works only on
            // the copied rows.
            db.close()
            withContext(Dispatchers.Main) {
                // If the fragment was detached during the query, the result is dropped; the next
                // onResume loads again.
                if (!isAdded) return@withContext
                drafts.clear()
                drafts.addAll(rows)
                // The whole list was replaced, so a full refresh is used instead of item-level
                // notifications.
                recycler.adapter?.notifyDataSetChanged()
                emptyText.visibility = if (drafts.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun openDraft(draft: TemplateData) {
        val intent = Intent(requireActivity(), EditorCardMakerController::class.java)
        intent.putExtra("templateId", draft.templateId)
        intent.putExtra("loadUserFrame", false)
        intent.putExtra("Temp_Type", "USER_TEMP")
        startActivity(intent)
    }

    private fun deleteDraft(draft: TemplateData) {
        val appContext = requireContext().applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            val db = CardSavedDB.getInstance(appContext)
            db.deleteTemplate(draft.templateId)
            db.close()
            withContext(Dispatchers.Main) {
                // The list is reloaded from the database instead of removing the item locally, so
                // a failed delete leaves the tile visible.
                if (isAdded) loadDrafts()
            }
        }
    }

    /** The tile's background: the draft's colour, or its gradient's two colours. */
    private fun backgroundOf(draft: TemplateData): GradientDrawable {
        val drawable = GradientDrawable()
        try {
            // A gradient draft stores a JSON object whose Color1 and Color2 are integer colours.
            // Other drafts store a hex string with or without the leading '#', so "FF5722" becomes
            // "#FF5722".
            if (draft.profileType == "Gradient") {
                val json = JSONObject(draft.tempColor)
                drawable.colors = intArrayOf(json.getInt("Color1"), json.getInt("Color2"))
            } else {
                val hex = draft.tempColor
                drawable.setColor(Color.parseColor(if (hex.startsWith("#")) hex else "#$hex"))
            }
        } catch (e: Exception) {
            drawable.setColor(Color.WHITE)
        }
        // A 2 px light-grey border keeps white or pale tiles visible against the background.
        drawable.setStroke(2, Color.LTGRAY)
        return drawable
    }

    private inner class DraftAdapter : RecyclerView.Adapter<DraftAdapter.Holder>() {

        inner class Holder(tile: FrameLayout, val label: TextView, val action: ImageButton) : RecyclerView.ViewHolder(tile)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val label = TextView(parent.context)
            val size = parent.resources.displayMetrics.widthPixels / 2
            /**
             * Tile height keeps a 700:450 ratio to half the screen width. For example, a 1080 px
             * screen gives 540, and 540 * 450 / 700 = 347 px after integer division. Margins are
             * not subtracted.
             */
            val lp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size * 450 / 700)
            lp.setMargins(8, 8, 8, 8)
            val tile = FrameLayout(parent.context)
            tile.layoutParams = lp
            label.gravity = Gravity.BOTTOM or Gravity.START
            label.setPadding(16, 16, 16, 16)
            tile.addView(label, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // The tile's action button, under the id the logo tiles' (users_template_item) has.
            val action = ImageButton(parent.context)
            action.id = ViewIds.imageButtonAction
            action.setImageResource(android.R.drawable.ic_menu_delete)
            action.setBackgroundColor(Color.TRANSPARENT)
            action.contentDescription = "Delete"
            /**
             * Added after the label, so it sits above it in the top-end corner and receives taps
             * there before the tile does.
             */
            tile.addView(action, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
            return Holder(tile, label, action)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val draft = drafts[position]
            holder.itemView.background = backgroundOf(draft)
            holder.label.text = "Draft " + draft.templateId
            // Listeners are set again on every bind because holders are recycled; each one
            // captures the draft at this position.
            holder.itemView.setOnClickListener { openDraft(draft) }
            holder.action.setOnClickListener { deleteDraft(draft) }
        }

        override fun getItemCount(): Int = drafts.size
    }
}
