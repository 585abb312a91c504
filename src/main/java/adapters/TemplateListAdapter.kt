package adapters

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.binding.DynamicCardBinding
import app.catalog.TempsViewModel
import app.savedstate.BuiltInTypes
import application.AppBaseClass
import callbacks.BooleanCallback2
import callbacks.SaveCallback
import com.bumptech.glide.Glide
import com.zalbemex.logo.create.design.utility.bottomsheets.UnlockBottomSheet
import model.CategoricalTemplates
import models.TemplateData

/**
 * The preview grid inside one category row of the logo home (TemplateCategoryAdapter): the first
 * templates of the category. A tap records the template in the category's "recent" row
 * (recent_temps, through the TempsViewModel) and hands it to onItemSelected, which decides how
 * the editor is opened. A premium template the unpaid user has not unlocked goes through the unlock
 * sheet first, as in adapters.TemplateAdapter2.
 */
class TemplateListAdapter(
    private val viewModel: TempsViewModel,
    private val categoryInfo: CategoricalTemplates,
    private val isCategory: Boolean,
    private val context: Context,
    private val templates: ArrayList<TemplateData>,
    private val onItemSelected: (TemplateData) -> Unit,
    private val onSeeAll: (TemplateData) -> Unit
) : RecyclerView.Adapter<TemplateListAdapter.TemplateViewHolder>() {

    /** A home row shows this many previews; the category screen shows them all. */
    private val previewCount = 3

    inner class TemplateViewHolder(val binding: DynamicCardBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Home rows stop at previewCount; e.g. 10 templates show 3, and 2 templates show 2.
     */
    override fun getItemCount(): Int =
        if (isCategory) templates.size else minOf(previewCount, templates.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val itemBinding = DynamicCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TemplateViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        val template = templates[position]
        // Same preview file as adapters.TemplateAdapter2: <category>/<thumbUri>.webp in the assets.
        val imageToPreview = "file:///android_asset/" + template.getCategory() + "/" +
                template.getThumbUri() + ".webp"
        // The bar is hidden at once; Glide's load is not tracked by it.
        holder.binding.progressBar.visibility = View.GONE
        Glide.with(context).load(imageToPreview).into(holder.binding.templateImage)
        // The badge follows adapters.TemplateAdapter2's rule: it marks the templates the user may
        // open (free, unlocked, or any for a pro user), not the locked ones.
        val isPro = ((holder.binding.root.context as Activity).application as AppBaseClass).adManager!!.prefs.isProUser
        // Locked only when all three hold: the user is not pro, the premium flag is 1, and the id
        // is not among the unlocked ids in stickerFiles.
        val locked = !isPro && template.getIsPremium() == 1 &&
                !BuiltInTypes.stickerFiles.contains(template.getTemplateId().toString())
        // INVISIBLE keeps the badge's space, so cards keep the same layout whether locked or not.
        holder.binding.statusIcon.visibility = if (locked) View.INVISIBLE else View.VISIBLE

        holder.itemView.setOnClickListener {
            if (!locked) {
                open(template, imageToPreview)
                return@setOnClickListener
            }
            UnlockBottomSheet.show(holder.binding.root.context as Activity, imageToPreview, -1, object : BooleanCallback2 {
                override fun onResult(isUnlockedSuccessfully: Boolean?) {
                    // null or false means the sheet closed without an unlock; nothing opens.
                    if (isUnlockedSuccessfully == true) {
                        // Recording the id makes the lock test pass on every later bind and tap.
                        BuiltInTypes.stickerFiles.add(template.getTemplateId().toString())
                        // Rebinds this card so its badge appears right away.
                        notifyItemChanged(holder.bindingAdapterPosition)
                        Toast.makeText(holder.binding.root.context, "Item Unlocked!", Toast.LENGTH_SHORT).show()
                        open(template, imageToPreview)
                    }
                }
            }, "HomeScreen")
        }
    }

    private fun open(template: TemplateData, imageToPreview: String) {
        // onItemSelected runs without waiting for either callback; a failed save is only logged.
        viewModel.saveImage(
            categoryInfo.category.title,
            template.getTemplateId(),
            imageToPreview,
            object : SaveCallback {
                override fun onSuccess() {
                    Log.d("TemplateListAdapter", "recent template saved")
                }

                override fun onFailure(e: Exception) {
                    Log.e("TemplateListAdapter", "recent template not saved: " + e.message)
                }
            }
        )
        onItemSelected(template)
    }
}
