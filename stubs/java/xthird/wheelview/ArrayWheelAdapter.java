// Stand-in for the array adapter of the app's bundled older wheel widget: the items of an array.
package xthird.wheelview;

public class ArrayWheelAdapter<T> implements WheelAdapter {

	private final T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		// An index outside the array throws here, where android-wheel's ArrayWheelAdapter returns
		// null.
		return items[index].toString();
	}
}
