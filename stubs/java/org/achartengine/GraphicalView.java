// Stand-in for achartengine's GraphicalView with a line chart: draws the axes, the numbered and
// text labels, the axis titles, and each series as a line with its points and values.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * This view has no touch handling and no repaint(), while the library's view can zoom and pan on
 * gestures when the renderer allows it.
 */
public class GraphicalView extends View {

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint();
	private final DecimalFormat format = new DecimalFormat("#.##");
	private float left, top, right, bottom;

	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	private float toX(double x) {
		double span = renderer.xAxisMax - renderer.xAxisMin;
		return (float) (left + (x - renderer.xAxisMin) / (span == 0 ? 1 : span) * (right - left));
	}

	private float toY(double y) {
		double span = renderer.yAxisMax - renderer.yAxisMin;
		return (float) (bottom - (y - renderer.yAxisMin) / (span == 0 ? 1 : span) * (bottom - top));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		XYMultipleSeriesRenderer r = renderer;
		int[] m = r.margins;
		left = m[1];
		top = m[0];
		right = getWidth() - m[3];
		bottom = getHeight() - m[2];
		paint.setAntiAlias(r.antialiasing);
		if (r.applyBackgroundColor) {
			canvas.drawColor(r.marginsColor);
			paint.setColor(r.backgroundColor);
			canvas.drawRect(left, top, right, bottom, paint);
		}
		paint.setTextSize(r.labelsTextSize);
		paint.setColor(r.yLabelsColor);
		paint.setTextAlign(r.yLabelsAlign);
		for (int i = 0; i <= r.yLabels; i++) {
			double y = r.yAxisMin + i * (r.yAxisMax - r.yAxisMin) / Math.max(1, r.yLabels);
			canvas.drawText(format.format(y), left - 4, toY(y) + r.labelsTextSize / 3, paint);
			if (r.showGrid) {
				canvas.drawLine(left, toY(y), right, toY(y), paint);
			}
		}
		paint.setColor(r.xLabelsColor);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < r.xLabels + (r.xLabels > 0 ? 1 : 0); i++) {
			double x = r.xAxisMin + i * (r.xAxisMax - r.xAxisMin) / r.xLabels;
			canvas.drawText(format.format(x), toX(x), bottom + r.labelsTextSize + 4, paint);
		}
		for (Map.Entry<Double, String> label : r.xTextLabels.entrySet()) {
			canvas.drawText(label.getValue(), toX(label.getKey()), bottom + r.labelsTextSize + 4, paint);
			if (r.showGrid) {
				canvas.drawLine(toX(label.getKey()), top, toX(label.getKey()), bottom, paint);
			}
		}
		paint.setColor(r.axesColor);
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);
		paint.setColor(r.labelsColor);
		paint.setTextSize(r.axisTitleTextSize);
		canvas.drawText(r.xTitle, (left + right) / 2, getHeight() - 2, paint);
		canvas.save();
		canvas.rotate(-90, r.axisTitleTextSize, (top + bottom) / 2);
		canvas.drawText(r.yTitle, r.axisTitleTextSize, (top + bottom) / 2, paint);
		canvas.restore();
		for (int s = 0; s < dataset.getSeriesCount() && !r.seriesRenderers.isEmpty(); s++) {
			// When there are fewer series renderers than series, they are reused in turn (series 2
			// of 3 with 2 renderers gets renderer 0), while the library pairs them one to one.
			drawSeries(canvas, dataset.getSeriesAt(s), r.seriesRenderers.get(s % r.seriesRenderers.size()));
		}
	}

	private void drawSeries(Canvas canvas, XYSeries series, XYSeriesRenderer sr) {
		paint.setColor(sr.color);
		paint.setStrokeWidth(sr.lineWidth);
		paint.setTextSize(sr.chartValuesTextSize);
		float lastValueX = Float.NEGATIVE_INFINITY;
		for (int i = 0; i < series.getItemCount(); i++) {
			float x = toX(series.getX(i)), y = toY(series.getY(i));
			if (i > 0) {
				canvas.drawLine(toX(series.getX(i - 1)), toY(series.getY(i - 1)), x, y, paint);
			}
			paint.setStyle(sr.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(x, y, renderer.pointSize, paint);
			paint.setStyle(Paint.Style.FILL);
			if (sr.displayChartValues && x - lastValueX >= sr.displayChartValuesDistance) {
				canvas.drawText(format.format(series.getY(i)), x, y - sr.chartValuesSpacing, paint);
				lastValueX = x;
			}
		}
	}
}
