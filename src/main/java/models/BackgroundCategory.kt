package models

/**
 * One row of the Backgrounds screen: a category title and the addresses of its background images.
 */
class BackgroundCategory(categoryName: String, categoryItems: ArrayList<Any>) {
    val name: String = categoryName
    /**
     * Every item becomes text through toString, whatever its type.
     */
    val items: ArrayList<String> = ArrayList(categoryItems.map { it.toString() })
}
