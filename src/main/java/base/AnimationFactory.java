/*
 * Each call builds a fresh AlphaAnimation timed by the shared DURATION_MS, so changing that
 * constant retimes both fades. Callers can start every returned instance on its own.
 */
package base;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * The two panel animations of the custom thumbnail editor (fadeInAnimation, fadeOutAnimation),
 * 300 ms alpha fades.
 */
public final class AnimationFactory {

    private static final long DURATION_MS = 300L;

    private AnimationFactory() {
    }

    public static Animation createFadeInAnimation(Context context) {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(DURATION_MS);
        return animation;
    }

    public static Animation createFadeOutAnimation(Context context) {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(DURATION_MS);
        return animation;
    }
}
