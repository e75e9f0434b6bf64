// Stand-in for achartengine's PointStyle: how the points of a line are marked.
package org.achartengine.chart;

public enum PointStyle {
	/**
	 * Only CIRCLE exists here, while the library also has X, TRIANGLE, SQUARE, DIAMOND and POINT.
	 */
	CIRCLE
}
