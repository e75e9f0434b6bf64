// Stand-in for the array adapter of the app's bundled older wheel widget (kept under its
// obfuscated name a, which the app constructs): the items of an array.
package xthird.wheelview;

public class a<T> implements WheelAdapter {

	private final T[] items;

	public a(T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String a(int index) {
		return items[index].toString();
	}
}
