// Stand-in for the changing listener of the app's bundled wheel widget (kept under its
// obfuscated name b, which the app implements): a(wheel, oldValue, newValue) after the current
// item changed.
package xthird.wheel.widget.views;

public interface b {

	void a(WheelView wheel, int oldValue, int newValue);
}
