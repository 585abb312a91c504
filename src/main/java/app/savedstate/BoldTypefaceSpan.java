/*
 * Span that both draws and measures its text with a given typeface and fake bold; making the same
 * change in both callbacks keeps measured widths in line with what is drawn.
 */
package app.savedstate;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class BoldTypefaceSpan extends MetricAffectingSpan {

	private final Typeface typeface;

	public BoldTypefaceSpan(Typeface typeface) {
		this.typeface = typeface;
	}

	@Override public void updateDrawState(TextPaint paint) {
		applyTypeface(paint);
	}

	@Override public void updateMeasureState(TextPaint paint) {
		applyTypeface(paint);
	}

	private void applyTypeface(Paint paint) {
		paint.setFakeBoldText(true);
		paint.setTypeface(typeface);
	}
}
