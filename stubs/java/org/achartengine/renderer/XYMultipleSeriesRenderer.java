// Stand-in for achartengine's XYMultipleSeriesRenderer: the axes, labels, colours and margins of
// a chart and the renderer of each line. Its fields are read by GraphicalView. The stand-in chart
// has no title, legend, other orientation or zoom and pan gestures, so those settings are dropped.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XYMultipleSeriesRenderer {

	public enum Orientation {
		HORIZONTAL
	}

	public float labelsTextSize = 10, axisTitleTextSize = 12, pointSize = 3;
	public String xTitle = "", yTitle = "";
	public Paint.Align yLabelsAlign = Paint.Align.CENTER;
	public int axesColor = Color.LTGRAY, labelsColor = Color.LTGRAY, xLabelsColor = Color.LTGRAY, yLabelsColor = Color.LTGRAY;
	/**
	 * These start at 0, and the stub chart never works out a range from the data, so every bound
	 * has to be set, while the library fits any bound left unset to the series.
	 */
	public double xAxisMin, xAxisMax, yAxisMin, yAxisMax;
	/** How many numbered labels an axis gets. */
	public int xLabels = 5, yLabels = 5;
	public final Map<Double, String> xTextLabels = new LinkedHashMap<Double, String>();
	public boolean showGrid, antialiasing = true, applyBackgroundColor;
	public int backgroundColor = Color.BLACK, marginsColor = Color.TRANSPARENT;
	/** Top, left, bottom, right. */
	public int[] margins = new int[] { 20, 30, 10, 20 };
	public final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();

	public void setOrientation(Orientation orientation) {
	}

	public void setChartTitleTextSize(float size) {
	}

	public void setXTitle(String title) {
		xTitle = title;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public void setYLabelsAlign(Paint.Align align) {
		yLabelsAlign = align;
	}

	public void setPointSize(float size) {
		pointSize = size;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	/** The colour of the axis titles. */
	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public void setXLabelsColor(int color) {
		xLabelsColor = color;
	}

	/** The chart has one y axis, so only scale 0 is drawn. */
	public void setYLabelsColor(int scale, int color) {
		yLabelsColor = color;
	}

	public void setAxisTitleTextSize(float size) {
		axisTitleTextSize = size;
	}

	public void setXAxisMin(double min) {
		xAxisMin = min;
	}

	public void setXAxisMax(double max) {
		xAxisMax = max;
	}

	public void setYAxisMin(double min) {
		yAxisMin = min;
	}

	public void setYAxisMax(double max) {
		yAxisMax = max;
	}

	public void setXLabels(int count) {
		xLabels = count;
	}

	public void setYLabels(int count) {
		yLabels = count;
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public void setShowGrid(boolean show) {
		showGrid = show;
	}

	public void setAntialiasing(boolean antialiasing) {
		this.antialiasing = antialiasing;
	}

	public void setShowLegend(boolean show) {
	}

	public void setApplyBackgroundColor(boolean apply) {
		applyBackgroundColor = apply;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public void setZoomEnabled(boolean x, boolean y) {
	}

	public void setPanEnabled(boolean x, boolean y) {
	}

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}
}
