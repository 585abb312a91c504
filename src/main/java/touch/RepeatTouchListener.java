/*
 * A down event presses the view, clicks it once and posts one repeat callback on a main-thread
 * handler. Each time that callback runs it reposts itself and clicks the view held in downView.
 * downView is the only state the touch handler and the callback share. Up or cancel removes the
 * pending callback and clears downView, so the chain stops.
 */
package touch;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.zalbemex.logo.create.design.Create.GuidelineImageView;

/**
 * Auto-repeat for the nudge/size/rotate buttons: a press runs the click at once, and while the
 * button is held it runs again after initialInterval ms and then every normalInterval ms. When the
 * finger lifts, the editor's red centre guides are switched off.
 */
public class RepeatTouchListener implements View.OnTouchListener {

    /**
     * Main looper, so repeats run on the UI thread like the touch events, and onTouch and the
     * callback never run at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int initialInterval;
    private final int normalInterval;
    private final GuidelineImageView guideline;
    private final View.OnClickListener clickListener;
    /**
     * Set on down and cleared on up or cancel; the callback stops as soon as it finds null here.
     */
    private View downView;

    private final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (downView != null && downView.isEnabled()) {
                // The next run is posted before the click, so a slow click does not stretch the
                // gap; a disabled or released view is not reposted. Example: intervals 400 and 100
                // give clicks at 0, 400, 500 and 600 ms while held.
                handler.postDelayed(this, normalInterval);
                clickListener.onClick(downView);
            }
        }
    };

    public RepeatTouchListener(int initialInterval, int normalInterval, GuidelineImageView guideline,
                               View.OnClickListener clickListener) {
        if (clickListener == null) {
            throw new IllegalArgumentException("null runnable");
        }
        // Zero passes this check; a normalInterval of 0 reposts on every main-loop pass while the
        // button is held.
        if (initialInterval < 0 || normalInterval < 0) {
            throw new IllegalArgumentException("negative interval");
        }
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.guideline = guideline;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Dropping any pending callback first keeps a single repeat chain if a second down
                // arrives before an up.
                handler.removeCallbacks(repeatRunnable);
                handler.postDelayed(repeatRunnable, initialInterval);
                downView = view;
                downView.setPressed(true);
                clickListener.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeatRunnable);
                if (downView != null) {
                    downView.setPressed(false);
                }
                downView = null;
                if (guideline != null) {
                    guideline.setRedGuides(false, false);
                }
                return true;
        }
        // Moves and all other actions return false, so this listener does not consume them.
        return false;
    }
}
