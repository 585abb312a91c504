/*
 * Loads the sticker paths for one category name into a single list that it keeps and reuses. Each
 * loadStickers call logs the name, clears stickers, and refills it through AssetLists, using
 * either a fixed count or a count read from RemoteConfigHelper; it then sets style. Besides the
 * category names it handles three more: "Stickers", "Assets" and lowercase "assets", each through
 * a different AssetLists loader.
 */
package app.catalog

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import app.onboarding.AssetLists
import app.savedstate.RemoteConfigHelper

class StickersViewModel(context: Context) : ViewModel() {
    /**
     * Stays null until the first loadStickers call; after that, every branch sets it to "colored".
     */
    var style: String? = null
        private set
    /**
     * The same list instance is cleared and refilled on each load, so anyone holding a reference
     * sees the new contents rather than a copy of the old ones.
     */
    val stickers = ArrayList<String>()

    fun loadStickers(catName: String) {
        Log.e("CheckCategoryName", "initStickersList: ${catName}")

        // Clearing first keeps two loads from piling up: loading "cars" and then "Bakery" leaves
        // only the Bakery paths.
        stickers.clear()

        when (catName) {
            "Cooking" -> {
                stickers.addAll(AssetLists.loadCategory("Cooking", RemoteConfigHelper.cookingCount.toInt()))
                style = "colored"
            }

            "assets" -> {
                // Lowercase "assets" uses loadAssetsCount with a fixed 9 that no remote value
                // changes. Capitalized "Assets" below is a separate branch that uses a remote
                // count.
                stickers.addAll(AssetLists.loadAssetsCount("assets",9))
                style = "colored"
            }
            "gaming" -> {
                stickers.addAll(AssetLists.loadCategory("gaming", RemoteConfigHelper.gamingCount.toInt()))
                style = "colored"
            }

            "Business" -> {
                stickers.addAll(AssetLists.loadCategory("Business", RemoteConfigHelper.businessCount.toInt()))
                style = "colored"
            }

            "Photography" -> {
                stickers.addAll(AssetLists.loadCategory("Photography", RemoteConfigHelper.photographyCount.toInt()))
                style = "colored"
            }

            "WildAnimal" -> {
                stickers.addAll(AssetLists.loadCategory("WildAnimal", RemoteConfigHelper.wildAnimalCount.toInt()))
                style = "colored"
            }

            "Property" -> {
                stickers.addAll(AssetLists.loadCategory("Property", RemoteConfigHelper.propertyCount.toInt()))
                style = "colored"
            }

            "animals" -> {
                stickers.addAll(AssetLists.loadCategory("animals", RemoteConfigHelper.animalsCount.toInt()))
                style = "colored"
            }

            "fitness" -> {
                stickers.addAll(AssetLists.loadCategory("fitness", RemoteConfigHelper.fitnessCount.toInt()))
                style = "colored"
            }

            "WaterColor" -> {
                stickers.addAll(AssetLists.loadCategory("WaterColor", RemoteConfigHelper.waterColorCount.toInt()))
                style = "colored"
            }

            "education" -> {
                stickers.addAll(AssetLists.loadCategory("education", RemoteConfigHelper.educationCount.toInt()))
                style = "colored"
            }

            "cars" -> {
                stickers.addAll(AssetLists.loadCategory("cars", RemoteConfigHelper.carsCount.toInt()))
                style = "colored"
            }

            "Storm" -> {
                stickers.addAll(AssetLists.loadCategory("Storm", RemoteConfigHelper.stormCount.toInt()))
                style = "colored"
            }

            "Esports" -> {
                stickers.addAll(AssetLists.loadCategory("Esports", RemoteConfigHelper.esportsCount.toInt()))
                style = "colored"
            }

            "Architecture" -> {
                stickers.addAll(AssetLists.loadCategory("Architecture", RemoteConfigHelper.architectureCount.toInt()))
                style = "colored"
            }

            "Furniture" -> {
                stickers.addAll(AssetLists.loadCategory("Furniture", RemoteConfigHelper.furnitureCount.toInt()))
                style = "colored"
            }

            "Stickers" -> {
                // The label "Stickers" maps to the folder name "sticker", singular, which is
                // passed to loadStickerCategory.
                stickers.addAll(AssetLists.loadStickerCategory("sticker", RemoteConfigHelper.stickerCount.toInt()))
                style = "colored"
            }
            "Assets" -> {
                stickers.addAll(AssetLists.loadStickerCategory("Assets", RemoteConfigHelper.assetsCount.toInt()))
                style = "colored"
            }
            "Bakery" -> {
                stickers.addAll(AssetLists.loadCategory("Bakery", RemoteConfigHelper.bakeryCount.toInt()))
                style = "colored"
            }

            else->{
                // Names are compared case-sensitively, and an unmatched name loads the Bakery
                // paths rather than leaving the list cleared.
                stickers.addAll(AssetLists.loadCategory("Bakery", RemoteConfigHelper.bakeryCount.toInt()))
                style = "colored"
            }
        }
    }
}
