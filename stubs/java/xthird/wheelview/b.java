// Stand-in for the numeric adapter of the app's bundled older wheel widget (kept under its
// obfuscated name b, which the app constructs): the whole numbers from min to max.
package xthird.wheelview;

public class b implements WheelAdapter {

	private final int min, max;

	public b(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public int getItemsCount() {
		return max - min + 1;
	}

	@Override
	public String a(int index) {
		return Integer.toString(min + index);
	}
}
