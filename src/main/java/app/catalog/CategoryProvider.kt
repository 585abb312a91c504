/*
 * Chooses one of three parallel pairs of lists, asset folder names and localized titles, from the
 * thumbnail flag and the kind of Context passed in. With thumbnail set, both lists hold 18 entries
 * starting with Assets and Stickers. Otherwise, when the context is an EditorCardMakerController,
 * they hold 19 entries with an extra leading assets folder titled categoryEditorAssets; in every
 * other case they hold the 16 themed categories from Bakery to gaming. Both lists are chosen by
 * the same tests in the same order, so index i of getCategories and index i of getTitles describe
 * the same category.
 */
package app.catalog

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import com.zalbemex.logo.create.design.Main.visitingcardmaker.EditorCardMakerController
import res.AppStrings

class CategoryProvider(
    private val context: Context,
    isThumbnail: Boolean
) : ViewModel() {


    /**
     * Property initializers run in declaration order, so this must stay above categories and
     * titles, which both read it.
     */
    private var thumbnail:Boolean = isThumbnail

    // Asset folder names; each entry lines up with the title at the same index
    private var categories =  if (thumbnail) {
        // The thumbnail test comes before the context test, so a thumbnail provider created inside
        // the editor still gets the 18-entry list. Each branch logs its choice at error level
        // under the tag Positions on every construction.
        Log.e("Positions","   cateName = if (isThumbnail) {")
        arrayListOf(
            "Assets",
            "Stickers",
            "Bakery",
            "Business",
            "Cooking",
            "Esports",
            "Furniture",
            "Photography",
            "Property",
            "Storm",
            "WaterColor",
            "WildAnimal",
            "animals","Architecture",
            "cars",
            "education",
            "fitness",
            "gaming"
        )
    } else{
        // This is an is-check on the exact object passed in, so a context that merely wraps an
        // EditorCardMakerController fails it and gets the 16-entry list. Here index 0 is assets
        // and index 1 is Assets, two folder names that differ only by case. Bakery therefore sits
        // at index 3 here, at index 2 in the thumbnail list and at index 0 in the default list.
        if (context is EditorCardMakerController){
            Log.e("Positions","   cateName = else if (context is EditorCardMakerController){")
            arrayListOf(
                "assets","Assets",
                "Stickers",
                "Bakery",
                "Business",
                "Cooking",
                "Esports",
                "Furniture",
                "Photography",
                "Property",
                "Storm",
                "WaterColor",
                "WildAnimal",
                "animals","Architecture",
                "cars",
                "education",
                "fitness",
                "gaming"
            )
        }else {
            Log.e("Positions","      cateName =      } else {")
            // In this variant the order is the same as the slider order in SliderLogos. An index
            // taken from its title map (Storm is 7) therefore selects the Storm folder here too.
            arrayListOf(
                "Bakery",
                "Business",
                "Cooking",
                "Esports",
                "Furniture",
                "Photography",
                "Property",
                "Storm",
                "WaterColor",
                "WildAnimal",
                "animals","Architecture",
                "cars",
                "education",
                "fitness",
                "gaming"
            )
        }
    }

    /**
     * Titles are localized through the context's resources, while the folder names above are fixed
     * strings. An entry added or removed here must be added or removed at the same position in the
     * matching categories branch, or the two lists fall out of step.
     */
    private var titles =
        if (thumbnail) {
            Log.e("Positions","  TITLES = if (isThumbnail) {")
            arrayListOf(
                context.resources.getString(AppStrings.categoryAssets),
                context.resources.getString(AppStrings.categoryStickers),
                context.resources.getString(AppStrings.categoryBakery),
                context.resources.getString(AppStrings.categoryBusiness),
                context.resources.getString(AppStrings.categoryCooking),
                context.resources.getString(AppStrings.categoryEsports),
                context.resources.getString(AppStrings.categoryFurniture),
                context.resources.getString(AppStrings.categoryPhotography),
                context.resources.getString(AppStrings.categoryProperty),
                context.resources.getString(AppStrings.categoryStorm),
                context.resources.getString(AppStrings.categoryWaterColor),
                context.resources.getString(AppStrings.categoryWildAnimal),
                context.resources.getString(AppStrings.categoryAnimals),
                context.resources.getString(AppStrings.categoryArchitecture),
                context.resources.getString(AppStrings.categoryCars),
                context.resources.getString(AppStrings.categoryEducation),
                context.resources.getString(AppStrings.categoryFitness),
                context.resources.getString(AppStrings.categoryGaming)
            )
        }
        else{

            // Repeats the context test made for categories; the two tests must stay identical, or
            // the lists would differ in length and order.
            if (context is EditorCardMakerController){
                Log.e("Positions","  TITLES = if (context is EditorCardMakerController) ")

                arrayListOf(
                    (context).resources.getString(AppStrings.categoryEditorAssets),
                    (context).resources.getString(AppStrings.categoryAssets),
                    (context).resources.getString(AppStrings.categoryStickers),
                    (context).resources.getString(AppStrings.categoryBakery),
                    (context).resources.getString(AppStrings.categoryBusiness),
                    (context).resources.getString(AppStrings.categoryCooking),
                    (context).resources.getString(AppStrings.categoryEsports),
                    (context).resources.getString(AppStrings.categoryFurniture),
                    (context).resources.getString(AppStrings.categoryPhotography),
                    (context).resources.getString(AppStrings.categoryProperty),
                    (context).resources.getString(AppStrings.categoryStorm),
                    (context).resources.getString(AppStrings.categoryWaterColor),
                    (context).resources.getString(AppStrings.categoryWildAnimal),
                    (context).resources.getString(AppStrings.categoryAnimals),
                    (context).resources.getString(AppStrings.categoryArchitecture),
                    (context).resources.getString(AppStrings.categoryCars),
                    (context).resources.getString(AppStrings.categoryEducation),
                    (context).resources.getString(AppStrings.categoryFitness),
                    (context).resources.getString(AppStrings.categoryGaming)
                )
            }else {
                Log.e("Positions","  TITLES =   }else { ")

                arrayListOf(

                    context.resources.getString(AppStrings.categoryBakery),
                    context.resources.getString(AppStrings.categoryBusiness),
                    context.resources.getString(AppStrings.categoryCooking),
                    context.resources.getString(AppStrings.categoryEsports),
                    context.resources.getString(AppStrings.categoryFurniture),
                    context.resources.getString(AppStrings.categoryPhotography),
                    context.resources.getString(AppStrings.categoryProperty),
                    context.resources.getString(AppStrings.categoryStorm),
                    context.resources.getString(AppStrings.categoryWaterColor),
                    context.resources.getString(AppStrings.categoryWildAnimal),
                    context.resources.getString(AppStrings.categoryAnimals),
                    context.resources.getString(AppStrings.categoryArchitecture),
                    context.resources.getString(AppStrings.categoryCars),
                    context.resources.getString(AppStrings.categoryEducation),
                    context.resources.getString(AppStrings.categoryFitness),
                    context.resources.getString(AppStrings.categoryGaming)
                )
            }

        }




    /**
     * Both getters return the live lists, not copies.
     */
    fun getCategories() = categories
    fun getTitles() = titles
    
}
