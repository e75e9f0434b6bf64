// Stand-in for achartengine's XYSeriesRenderer: how one line is drawn. Its fields are read by
// GraphicalView.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {

	/**
	 * Public fields are read directly here, while achartengine keeps these settings private behind
	 * getters such as getLineWidth().
	 */
	public int color = 0xff0000ff;
	public boolean fillPoints;
	public boolean displayChartValues;
	/** Least distance in pixels between two points whose values are written. */
	public int displayChartValuesDistance = 100;
	public float chartValuesSpacing = 5;
	public float chartValuesTextSize = 10;
	public float lineWidth = 1;

	public void setColor(int color) {
		this.color = color;
	}

	/** The stand-in marks every point with a circle: the style is dropped. */
	public void setPointStyle(PointStyle style) {
	}

	public void setFillPoints(boolean fill) {
		fillPoints = fill;
	}

	public void setDisplayChartValues(boolean display) {
		displayChartValues = display;
	}

	public void setDisplayChartValuesDistance(int distance) {
		displayChartValuesDistance = distance;
	}

	public void setChartValuesSpacing(float spacing) {
		chartValuesSpacing = spacing;
	}

	public void setChartValuesTextSize(float size) {
		chartValuesTextSize = size;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}
}
