package adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DynamicCardBinding
import app.catalog.TempsViewModel
import callbacks.SaveCallback
import com.bumptech.glide.Glide
import model.CategoricalTemplates
import models.TemplateData

/**
 * The preview grid inside one category row of the logo home (TemplateCategoryAdapter): the first
 * templates of the category. A tap records the template in the category's "recent" row
 * (recent_temps, through the TempsViewModel) and hands it to onItemSelected, which decides how
 * the editor is opened.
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
        holder.binding.progressBar.visibility = View.GONE
        Glide.with(context).load(imageToPreview).into(holder.binding.templateImage)
        // The badge marks the premium templates.
        holder.binding.statusIcon.visibility =
            if (template.getIsPremium() == 1) View.VISIBLE else View.INVISIBLE

        holder.itemView.setOnClickListener {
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
}
