// Stand-in for the scrolling listener of the app's bundled wheel widget (kept under its
// obfuscated name d, which the app implements): a(wheel) when a scroll starts, b(wheel) when it
// has finished.
package xthird.wheel.widget.views;

public interface d {

	void a(WheelView wheel);

	void b(WheelView wheel);
}
