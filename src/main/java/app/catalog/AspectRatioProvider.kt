/*
 * Builds the fixed list of aspect-ratio choices offered to the user. Each choice pairs a localized
 * label with its ratio text, the two integers of that ratio, a color parsed from hex and an icon
 * file name. Nothing is cached: every call to getAspectRatios builds new items, reading the labels
 * through the Context held since construction.
 */
package app.catalog

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.ViewModel
import ratios.AspectRatioItem
import res.AppStrings

class AspectRatioProvider(private val context: Context): ViewModel() {

       /**
        * Ratios repeat (16:9, 1:1, 2:1 and 2:3 each appear twice with a different label, color or
        * icon), so an entry is identified by its position, not by its ratio. Color.parseColor
        * turns each #RRGGBB string into an opaque ARGB int and throws IllegalArgumentException on
        * a malformed string.
        */
       fun getAspectRatios():ArrayList<AspectRatioItem>{
        val aspectRatios = arrayListOf(
            AspectRatioItem(
                context.getString(AppStrings.ratio16x9Icon1),
                "16:9",16,9, Color.parseColor("#CE0707"),"icon_1.png"),
            AspectRatioItem(
                context.getString(AppStrings.ratio1x1Icon1),
                "1:1",1,1, Color.parseColor("#CE0707"),"icon_1.png"),
            AspectRatioItem(context.getString(AppStrings.ratio4x3Icon2),
                "4:3",4,3, Color.parseColor("#077ACE"),"icon_2.png"),
            AspectRatioItem(context.getString(AppStrings.ratio16x9Icon3),
                "16:9",16,9, Color.parseColor("#F55050"),"icon_3.png"),
            AspectRatioItem(context.getString(AppStrings.ratio40x21Icon4),
                "40:21",40,21, Color.parseColor("#0030AA"),"icon_4.png"),
            AspectRatioItem(
                context.getString(AppStrings.ratio2x1Icon5),
                "2:1",2,1, Color.parseColor("#3DB9FF"),"icon_5.png"),
            AspectRatioItem(context.getString(AppStrings.ratio2x3Icon5),
                "2:3",2,3, Color.parseColor("#3DB9FF"),"icon_5.png"),
            AspectRatioItem(context.getString(AppStrings.ratio1x1Icon6),
                "1:1",1,1, Color.parseColor("#FF9736"),"icon_6.png"),
            AspectRatioItem(context.getString(AppStrings.ratio4x1Icon7),
                "4:1",4,1, Color.parseColor("#1170A5"),"icon_7.png"),
            AspectRatioItem(context.getString(AppStrings.ratio3x1Icon5),
                "3:1",3,1, Color.parseColor("#3DB9FF"),"icon_5.png"),
            AspectRatioItem(context.getString(AppStrings.ratio205x78Icon4),
                "205:78",205,78, Color.parseColor("#0030AA"),"icon_4.png"),
            AspectRatioItem(
                context.getString(AppStrings.ratio2x1Icon7),
                "2:1",2,1, Color.parseColor("#1170A5"),"icon_7.png"),
            AspectRatioItem(context.getString(AppStrings.ratio2x3Icon8),
                "2:3",2,3, Color.parseColor("#A51111"),"icon_8.png"),
        )
        return  aspectRatios
    }


}
