// Stand-in for the changing listener of the app's bundled wheel widget: onChanged(wheel, oldValue,
// newValue) after the current item changed.
package xthird.wheel.widget.views;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
