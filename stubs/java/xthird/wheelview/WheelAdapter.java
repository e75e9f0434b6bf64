// Stand-in for the adapter interface of the app's bundled older wheel widget: the count and
// getItem(index), the text of an item.
package xthird.wheelview;

/**
 * Lacks getMaximumLength(), which android-wheel's WheelAdapter declares.
 */
public interface WheelAdapter {

	int getItemsCount();

	String getItem(int index);
}
