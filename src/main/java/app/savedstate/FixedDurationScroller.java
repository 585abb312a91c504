/*
 * Scroller whose scrolls all last 800 ms: both startScroll overloads drop the requested duration
 * and pass the fixed value instead.
 */
package app.savedstate;

import android.content.Context;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {

	private int duration = 800;

	public FixedDurationScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int suggestDuration) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
