package app.view;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Abstract holder for static view helpers; it keeps no state.
 */
public abstract class ViewUtils {

    /**
     * Sets the given drawable as the background of the view.
     */
    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

}
