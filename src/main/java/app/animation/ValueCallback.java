/*
 * Supplies the value for one animation step. Subclasses override getValue; the base version
 * ignores the segment and returns the value given at construction, or null.
 */
package app.animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

/**
 *根据关键帧片段给出每帧的值，默认返回固定值。
 */
public class ValueCallback {

	protected Object value = null;
	private BaseKeyframeAnimation animation;
	private final KeyframeSegment segment = new KeyframeSegment();

	public ValueCallback() {
	}

	public ValueCallback(Object value) {
		this.value = value;
	}

	public Object getValue(KeyframeSegment segment) {
		return value;
	}

	public final Object getValueAt(float xStart, float xEnd, Object startValue, Object endValue, float yStart, float
			yEnd, float weight) {
		// Every call refills the same segment object, so getValue must not keep it past the call.
		return getValue(segment.set(xStart, xEnd, startValue, endValue, yStart, yEnd, weight));
	}

	public final void setAnimation(BaseKeyframeAnimation animation) {
		this.animation = animation;
	}
}
