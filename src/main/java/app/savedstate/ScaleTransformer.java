/*
 * Page transform that shrinks pages to as little as 85% as they leave the centre and fades them
 * from full to half opacity along with the scale. It replaces the base translation and alpha, so
 * pages follow the pager's normal scroll, offset only by a small shift.
 */
package app.savedstate;

import android.view.View;

public class ScaleTransformer extends BasePageTransformer {

    @Override
    protected void applyTransform(View view, float position) {
        if(position < -1 && position > 1) {
            return;
        }

        float height = view.getHeight();

        // Position 0.1 gives 0.9; any offset of 0.15 or more gives 0.85.
        float scaleFactor = Math.max(0.85f , 1 - Math.abs(position));
        float vMargin = height * (1 - scaleFactor) / 2;
        float hMargin = view.getWidth() * (1 - scaleFactor) / 2;
        view.setPivotY(height * .5f);

        if(position < 0) {
            view.setTranslationX(hMargin - vMargin / 2);
        } else {
            view.setTranslationX(-hMargin + vMargin / 2);
        }
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);

        // Maps scale 0.85..1 onto alpha 0.5..1, so 0.9 gives about 0.67.
        view.setAlpha(0.5f + (((scaleFactor - 0.85f) / (1 - 0.85f)) * (1 - 0.5f)));
    }
}
