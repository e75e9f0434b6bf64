// Stand-in for the numeric adapter of the app's bundled older wheel widget: the whole numbers from
// min to max.
package xthird.wheelview;

public class NumericWheelAdapter implements WheelAdapter {

	private final int min, max;

	public NumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public int getItemsCount() {
		return max - min + 1;
	}

	@Override
	public String getItem(int index) {
		// Any index gives a number here, where android-wheel returns null outside min..max.
		return Integer.toString(min + index);
	}
}
