// Stand-in for the scrolling listener of the app's bundled wheel widget: onScrollingStarted(wheel)
// when a scroll starts, onScrollingFinished(wheel) when it has finished.
package xthird.wheel.widget.views;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
