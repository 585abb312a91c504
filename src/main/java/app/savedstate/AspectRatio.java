/*
 * Reduces a width and height to their smallest whole ratio by dividing both by their greatest
 * common divisor, so 1920 and 1080 share 120 and give 16:9; 0 and 0 give a divisor of 0 and throw
 * ArithmeticException.
 */
package app.savedstate;

public final class AspectRatio {

	public static final AspectRatio instance = new AspectRatio();

	public final String formatRatio(int width, int height) {
		int gcd = gcd(width, height);
		return (width / gcd) + ":" + (height / gcd);
	}

	private AspectRatio() {

	}

	// @return gcd(a, b)
	private final int gcd(int a, int b) {
		return (b == 0) ? a : gcd(b, a % b);
	}

}
