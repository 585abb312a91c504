/*
 * Holds the 16 category slider entries, each pairing a localized title with a logo from the
 * packaged assets, plus a map from each title to that entry's position. Both are filled once in
 * init from the same Context. The map's indexes follow the list's order, so
 * sliders[indexByTitle[title]] gives back the entry for that title.
 */
package app.catalog

import android.content.Context
import androidx.lifecycle.ViewModel
import model.CategoryTitleAndLogo
import res.AppStrings

class SliderLogos(context: Context): ViewModel(){


    private var sliders: ArrayList<CategoryTitleAndLogo> =
        ArrayList()
    // Position of each slider in sliders, keyed by its title
    private var indexByTitle = HashMap<String, Int>()

    /**
     * init runs after the property initializers above, so the empty collections they create are
     * replaced here before any getter can be called.
     */
    init {
        sliders = ArrayList()
        indexByTitle = HashMap()
        sliders.addAll(arrayOf(
            CategoryTitleAndLogo(context.resources.getString(AppStrings.categoryBakery),"file:///android_asset/slider_logo/1.webp"),
            CategoryTitleAndLogo(context.resources.getString(AppStrings.categoryBusiness),"file:///android_asset/slider_logo/2.webp"),
            CategoryTitleAndLogo(context.resources.getString(AppStrings.categoryCooking),"file:///android_asset/slider_logo/3.webp"),
            CategoryTitleAndLogo(context.resources.getString(AppStrings.categoryEsports),"file:///android_asset/slider_logo/4.webp"),
            CategoryTitleAndLogo(context.resources.getString(AppStrings.categoryFurniture),"file:///android_asset/slider_logo/5.webp"),
            CategoryTitleAndLogo(context.resources.getString(AppStrings.categoryPhotography),"file:///android_asset/slider_logo/6.webp"),
            CategoryTitleAndLogo(context.resources.getString(AppStrings.categoryProperty),"file:///android_asset/slider_logo/7.webp"),
            CategoryTitleAndLogo(context.resources.getString(AppStrings.categoryStorm),"file:///android_asset/slider_logo/8.webp"),
            CategoryTitleAndLogo(context.resources.getString(AppStrings.categoryWaterColor),"file:///android_asset/slider_logo/9.webp"),
            CategoryTitleAndLogo(context.resources.getString(AppStrings.categoryWildAnimal),"file:///android_asset/slider_logo/10.webp"),
            CategoryTitleAndLogo(context.resources.getString(AppStrings.categoryAnimals),"file:///android_asset/slider_logo/11.webp"),
            CategoryTitleAndLogo(context.resources.getString(AppStrings.categoryArchitecture),"file:///android_asset/slider_logo/12.webp"),
            CategoryTitleAndLogo(context.resources.getString(AppStrings.categoryCars),"file:///android_asset/slider_logo/13.webp"),
            CategoryTitleAndLogo(context.resources.getString(AppStrings.categoryEducation),"file:///android_asset/slider_logo/14.webp"),
            CategoryTitleAndLogo(context.resources.getString(AppStrings.categoryFitness),"file:///android_asset/slider_logo/15.webp"),
            CategoryTitleAndLogo(context.resources.getString(AppStrings.categoryGaming),"file:///android_asset/slider_logo/16.webp"),
        ))


       // These indexes repeat the list order by hand, so any change to the list needs the same
       // change here. If two resource strings resolve to the same text, the later put overwrites
       // the earlier one, and that title maps to the higher index.
       indexByTitle[context.getString(AppStrings.categoryBakery)] = 0
       indexByTitle[context.getString(AppStrings.categoryBusiness)] = 1
       indexByTitle[context.getString(AppStrings.categoryCooking)] = 2
       indexByTitle[context.getString(AppStrings.categoryEsports)] = 3
       indexByTitle[context.getString(AppStrings.categoryFurniture)] = 4
       indexByTitle[context.getString(AppStrings.categoryPhotography)] = 5
       indexByTitle[context.getString(AppStrings.categoryProperty)] = 6
       indexByTitle[context.getString(AppStrings.categoryStorm)] = 7
       indexByTitle[context.getString(AppStrings.categoryWaterColor)] = 8
       indexByTitle[context.getString(AppStrings.categoryWildAnimal)] = 9
       indexByTitle[context.getString(AppStrings.categoryAnimals)] = 10
       indexByTitle[context.getString(AppStrings.categoryArchitecture)] = 11
       indexByTitle[context.getString(AppStrings.categoryCars)] = 12
       indexByTitle[context.getString(AppStrings.categoryEducation)] = 13
       indexByTitle[context.getString(AppStrings.categoryFitness)] = 14
       indexByTitle[context.getString(AppStrings.categoryGaming)] = 15
   }





    /**
     * Both getters return the live collections; looking up a title that is not in the map gives
     * null rather than an index.
     */
    fun getSliders() = sliders
    fun getIndexByTitle() = indexByTitle

}
