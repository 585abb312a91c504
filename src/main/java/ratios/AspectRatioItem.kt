package ratios

/**
 * One entry of the thumbnail ratio list (AspectRatioProvider): the label shown on the card, the
 * ratio as "W:H" text (also used as a ConstraintLayout dimension ratio and handed to the editor as
 * "currentRatio"), its width and height parts, the tint and the icon file under assets/ratio_icons.
 */
data class AspectRatioItem(
    val title: String,
    val ratio: String,
    val width: Int,
    val height: Int,
    val color: Int,
    val icon: String
)
