package model

/**
 * One row of the logos (icons) tab: the category's title and logo, the asset folder name that
 * StickersListActivity receives as "cataName", and the icon uris of that folder.
 */
data class CategoryIcons(
    val titleAndLogo: CategoryTitleAndLogo,
    val categoryName: String,
    val iconUrls: ArrayList<String>
)
