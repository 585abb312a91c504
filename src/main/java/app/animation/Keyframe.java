/*
 * Describes one animation keyframe: a start and end value, the frame span they cover and the
 * interpolators that shape the change between them. Frame numbers are turned into 0..1 progress of
 * the owning composition on first request and cached, and containsProgress uses that cached span
 * to pick the keyframe for a given progress. Numeric values are unboxed once and cached the same
 * way. Keyframes built without a composition cover the whole range from 0 to 1.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

/**
 * 动画关键帧：起止值、起止帧和插值器。
 */
public class Keyframe {
	public final Object startValue;
	public Object endValue;

	// 尚未缓存数值时的标记值
	private float startValueFloat = -3.9876458E06f;
	private float endValueFloat = -3.9876458E06f;
	private int startValueInt = 784923401;
	private int endValueInt = 784923401;
	
	public final float startFrame;
	/**
	 * A null endFrame makes the keyframe run to progress 1; once getEndProgress has cached its
	 * result, later changes to this field are not seen.
	 */
	public Float endFrame;

	private float startProgress = Float.MIN_VALUE;
	private float endProgress = Float.MIN_VALUE;

	public final Interpolator interpolator;
	public final Interpolator xInterpolator;
	public final Interpolator yInterpolator;

	public PointF startPoint = null;
	public PointF endPoint = null;
	private final LottieComposition composition;
	// 固定值关键帧：没有时间轴，起止值相同
	public Keyframe(Object startValue) {
		composition = null; 
		this.startValue = startValue;
		this.endValue = startValue;
		this.interpolator = null;
		this.xInterpolator = null;
		this.yInterpolator = null;
		startFrame = Float.MIN_VALUE;
		endFrame = Float.MAX_VALUE;
	}

	// 没有时间轴的关键帧，起止值可以不同
	private Keyframe(Object startValue, Object endValue) {
		this.composition = null; 
		this.startValue = startValue;
		this.endValue = endValue;
		this.interpolator = null;
		this.xInterpolator = null;
		this.yInterpolator = null;
		startFrame = Float.MIN_VALUE;
		endFrame = Float.MAX_VALUE;
	}
	
	public Keyframe(LottieComposition Composition, Object startValue, Object endValue,
					Interpolator interpolator, float startFrame, Float endFrame) {
		this.composition = Composition; 
		this.startValue = startValue;
		this.endValue = endValue;
		this.interpolator = interpolator;
		this.xInterpolator = null;
		this.yInterpolator = null;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
	}

	public Keyframe(LottieComposition Composition, Object startValue, Object endValue,
					Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
		this.composition = Composition; 
		this.startValue = startValue;
		this.endValue = endValue;
		this.interpolator = null;
		this.xInterpolator = xInterpolator;
		this.yInterpolator = yInterpolator;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
	}

	protected Keyframe(LottieComposition Composition, Object startValue, Object endValue,
					   Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator,
					   float startFrame, Float endFrame) {
		this.composition = Composition; 
		this.startValue = startValue;
		this.endValue = endValue;
		this.interpolator = interpolator;
		this.xInterpolator = xInterpolator;
		this.yInterpolator = yInterpolator;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
	}

	/**
	 * The copy has no composition, frames or interpolators, so it reports progress 0 to 1 and
	 * isStatic returns true.
	 */
	public Keyframe withValues(Object startValue, Object endValue) {
		return new Keyframe(startValue, endValue);
	}

	/**
	 * The range is half-open, so a progress equal to the end belongs to the next keyframe: with
	 * start 0.2 and end 0.5, 0.2 matches and 0.5 does not.
	 */
	public boolean containsProgress(float progress) {
		return progress >= getStartProgress() && progress < getEndProgress();
	}

	public float getEndProgress() {
		if (composition == null) {
			return 1f;
		}
		if (endProgress == Float.MIN_VALUE) {
			if (endFrame == null) {
				endProgress = 1f;
			} else {
				// Example: a composition starting at frame 0 and lasting 100 frames, with a
				// keyframe from frame 20 to 50, gives start 0.2, span 30/100 = 0.3 and end 0.5.
				float durationFrames = endFrame - startFrame;
				float durationProgress = durationFrames / composition.getDurationFrames();
				endProgress = getStartProgress() + durationProgress;
			}
		}
		return endProgress;
	}

	public float getEndValueFloat() {
		// Casting the Object unboxes a Float, so a value of any other type throws
		// ClassCastException; once cached, later changes to endValue are ignored.
		if (endValueFloat == -3.9876458E06f)
			endValueFloat = (float) endValue;
		return endValueFloat;
	}

	public int getEndValueInt() {
		if (endValueInt == 784923401)
			endValueInt = (int) endValue;
		return endValueInt;
	}

	public float getStartProgress() {
		if (composition == null) {
			return 0;
		}
		if (startProgress == Float.MIN_VALUE) {
			startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
		}
		return startProgress;
	}

	public float getStartValueFloat() {
		if (startValueFloat == -3.9876458E06f)
			startValueFloat = (float) startValue;
		return startValueFloat;
	}

	public int getStartValueInt() {
		if (startValueInt == 784923401)
			startValueInt = (int) startValue;
		return startValueInt;
	}

	public boolean isStatic() {
		return interpolator == null && xInterpolator == null && yInterpolator == null;
	}

	@Override public String toString() {
		return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame
				+ ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
	}
}
