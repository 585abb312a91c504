/*
 * Mutable holder for one interpolation step: its x and y bounds, its start and end values and a
 * weight. set overwrites all seven fields and returns the same object, so one instance can be
 * refilled and passed on for each step, and anyone keeping it sees only the latest values.
 */
package app.animation;

public class KeyframeSegment {

	private float xStart, xEnd;
	private float yStart, yEnd;
	private float weight;
	private Object startValue, endValue;

	public float getXEnd() {
		return xEnd;
	}

	public Object getEndValue() {
		return endValue;
	}

	public float getYEnd() {
		return yEnd;
	}

	public float getYStart() {
		return yStart;
	}

	public float getWeight() {
		return weight;
	}

	public float getXStart() {
		return xStart;
	}

	public Object getStartValue() {
		return startValue;
	}

	public KeyframeSegment set(float xStart, float xEnd, Object startValue, Object endValue, float yStart, float yEnd, float weight) {
		this.xStart = xStart;
		this.xEnd = xEnd;
		this.startValue = startValue;
		this.endValue = endValue;
		this.yStart = yStart;
		this.yEnd = yEnd;
		this.weight = weight;
		return this;
	}
}
