/*
 * Maps a shape tab index to a list of shape image asset paths and supplies the tab labels in the
 * matching order. Each call builds a new list from a fixed folder name and a fixed count passed to
 * AssetLists. Unlike the card categories, these counts are written in the code rather than read
 * from remote config.
 */
package app.catalog

import android.content.Context
import androidx.lifecycle.ViewModel
import app.onboarding.AssetLists
import res.AppStrings

class ShapeCategories(context: Context): ViewModel(){
    // Tab labels, in the same order as the indexes handled by getShapesForCategory
    private val labels: ArrayList<String> = arrayListOf(
        context.getString(AppStrings.shapeTabShapes),
        context.getString(AppStrings.shapeTabMoreShapes),
        context.getString(AppStrings.shapeTabHearts),
        context.getString(AppStrings.shapeTabLines),
        context.getString(AppStrings.shapeTabRectangles),
        context.getString(AppStrings.shapeTabSquares),
        context.getString(AppStrings.shapeTabStars),
        context.getString(AppStrings.shapeTabTriangles),
        context.getString(AppStrings.shapeTabCircles),
    )
    /**
     * Indexes 0 and 1 both use the shapes folder, but through different AssetLists methods and
     * with different counts, 5 and 20. Any index outside 0 to 8, including a negative one, gets
     * the same result as index 0. Folder names are passed exactly as written.
     */
    fun getShapesForCategory(categoryIndex: Int):  List<String> {
        val images = mutableListOf<String>()
        when(categoryIndex) {
            0 -> {
                images.addAll(
                    AssetLists.assetPaths("shapes", 5))
                return images
            }

            1 -> {
                images.addAll(
                    AssetLists.numberedAssetPaths("shapes", 20))
                return images
            }

            2 -> {
                images.addAll(
                    AssetLists.assetPaths("hearts", 2))
                return images
            }

            3 -> {
                images.addAll(
                    AssetLists.assetPaths("lines", 24))
                return images
            }

            4 -> {
                images.addAll(
                    AssetLists.assetPaths("rectangle", 4))
                return images
            }

            5 -> {
                images.addAll(
                    AssetLists.assetPaths("square", 17))
                return images
            }

            6 -> {
                images.addAll(
                    AssetLists.assetPaths("stars", 4))
                return images
            }

            7 -> {
                images.addAll(
                    AssetLists.assetPaths("trianlges", 2))
                return images
            }

            8 -> {
                images.addAll(
                    AssetLists.assetPaths("circles", 10))
                return images
            }

            else -> {
                images.addAll(
                    AssetLists.assetPaths("shapes", 5))
                return images
            }

        }
    }
    /**
     * Returns the stored list itself; position i in it is the categoryIndex to pass to
     * getShapesForCategory.
     */
    fun getLabels(): ArrayList<String>  =  labels

}
