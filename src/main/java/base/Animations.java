package base;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for the thumbnail editor's bottom panels: slideUp brings a panel in from below
 * its own height, slideDown moves it out the same way. Both take 300 ms.
 */
public final class Animations {
    private Animations() {
    }

    public static Animation slideUp(Context context) {
        // Only Y moves: it goes from 1, one own height below, to 0, in place.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300L);
        return animation;
    }

    public static Animation slideDown(Context context) {
        // Y goes from 0 to 1. fillAfter is not set, so the view jumps back afterwards unless the
        // caller hides it.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(300L);
        return animation;
    }
}
