/*
 * Supplies the list of card category names and, for a chosen name, the image asset paths of that
 * category. Both read localized strings from the application-wide context held by AppBaseClass, so
 * that context must exist when the class is constructed and every time getCardsByTitle runs; a
 * null context makes the !! throw. A caller is expected to pass back one of the names from
 * getCardCategories. getCardsByTitle matches that name to a fixed folder name and requests as many
 * paths as RemoteConfigHelper.cardCategoryImageCount gives.
 */
package app.catalog

import androidx.lifecycle.ViewModel
import application.AppBaseClass
import app.onboarding.AssetLists
import app.savedstate.RemoteConfigHelper
import res.AppStrings

class CardCategories: ViewModel() {

    /**
     * Built once at construction, in the same order as the branches of getCardsByTitle. Strings
     * resolved here are later compared with strings that getCardsByTitle resolves again on each
     * call.
     */
    private var cardCategories: ArrayList<String> =
        arrayListOf(
            AppBaseClass.instance.getContext()!!.getString(AppStrings.cardCategoryArts),
            AppBaseClass.instance.getContext()!!.getString(AppStrings.cardCategoryCompetitive),
            AppBaseClass.instance.getContext()!!.getString(AppStrings.cardCategoryEducational),
            AppBaseClass.instance.getContext()!!.getString(AppStrings.cardCategoryMusical),
            AppBaseClass.instance.getContext()!!.getString(AppStrings.cardCategoryScientific),
            AppBaseClass.instance.getContext()!!.getString(AppStrings.cardCategorySpooky),
            AppBaseClass.instance.getContext()!!.getString(AppStrings.cardCategoryStatic),
            AppBaseClass.instance.getContext()!!.getString(AppStrings.cardCategoryStorytelling),
            AppBaseClass.instance.getContext()!!.getString(AppStrings.cardCategoryTech),
            AppBaseClass.instance.getContext()!!.getString(AppStrings.cardCategoryTravel)

        )

       fun getCardsByTitle(title: String): ArrayList<String> {
           val imagesList = ArrayList<String>()
           // when compares the title with each localized name by equals, top to bottom, and takes
           // the first match. A title that matches none, including an empty string, falls to the
           // else branch. Each folder name is passed exactly as written; Musical, Scientific and
           // Spooky are capitalized, unlike the rest.
           when(title) {
               AppBaseClass.instance.getContext()!!.getString(AppStrings.cardCategoryArts) -> {
                   // The count comes from cardCategoryImageCount, truncated by toInt; a value of 12.9
                   // asks for 12 paths.
                   imagesList.addAll(AssetLists.numberedAssetPaths("arts",  RemoteConfigHelper.cardCategoryImageCount.toInt()))
               }
               AppBaseClass.instance.getContext()!!.getString(AppStrings.cardCategoryCompetitive) -> {
                   imagesList.addAll(AssetLists.numberedAssetPaths("competitive", RemoteConfigHelper.cardCategoryImageCount.toInt()))
               }
               AppBaseClass.instance.getContext()!!.getString(AppStrings.cardCategoryEducational) -> {
                    imagesList.addAll(AssetLists.numberedAssetPaths("educational", RemoteConfigHelper.cardCategoryImageCount.toInt()))
               }

               AppBaseClass.instance.getContext()!!.getString(AppStrings.cardCategoryMusical) -> {
                   imagesList.addAll(AssetLists.numberedAssetPaths("Musical", RemoteConfigHelper.cardCategoryImageCount.toInt()))
               }
               AppBaseClass.instance.getContext()!!.getString(AppStrings.cardCategoryScientific) -> {
                   imagesList.addAll(AssetLists.numberedAssetPaths("Scientific", RemoteConfigHelper.cardCategoryImageCount.toInt()))
               }
               AppBaseClass.instance.getContext()!!.getString(AppStrings.cardCategorySpooky) -> {
                   imagesList.addAll(AssetLists.numberedAssetPaths("Spooky", RemoteConfigHelper.cardCategoryImageCount.toInt()))
               }
               AppBaseClass.instance.getContext()!!.getString(AppStrings.cardCategoryStatic) -> {
                   imagesList.addAll(AssetLists.numberedAssetPaths("static", RemoteConfigHelper.cardCategoryImageCount.toInt()))
               }
               AppBaseClass.instance.getContext()!!.getString(AppStrings.cardCategoryStorytelling) -> {
                   imagesList.addAll(AssetLists.numberedAssetPaths("storytelling", RemoteConfigHelper.cardCategoryImageCount.toInt()))
               }
               AppBaseClass.instance.getContext()!!.getString(AppStrings.cardCategoryTech) -> {
                   imagesList.addAll(AssetLists.numberedAssetPaths("tech", RemoteConfigHelper.cardCategoryImageCount.toInt()))
               }
               AppBaseClass.instance.getContext()!!.getString(AppStrings.cardCategoryTravel) -> {
                   imagesList.addAll(AssetLists.numberedAssetPaths("travel", RemoteConfigHelper.cardCategoryImageCount.toInt()))
               }
            else -> {
                    // An unrecognized title makes the same request as the Arts branch, with the
                    // same folder and the same remote count, rather than adding nothing.
                    imagesList.addAll(AssetLists.numberedAssetPaths("arts", RemoteConfigHelper.cardCategoryImageCount.toInt()))
               }
           }
           return imagesList
       }
    /**
     * Returns the field itself, not a copy, so a change a caller makes to the list is seen by
     * every later caller of this ViewModel.
     */
    fun getCardCategories() = cardCategories
}
