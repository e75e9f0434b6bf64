/*
 * Shows weather forecast cells in one row of four equal-width children inflated from a layout.
 * setWeatherData stores the list and recreates the four children. The cells are filled in during
 * onLayout, where cell i shows list entry i + 1, so the first entry is never displayed and cells
 * with no matching entry keep their inflated contents. onMeasure splits the padded width into four
 * and gives every child the full padded height.
 */
package com.tordalia.v360.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.nqweather.model.WeatherEntity;
import com.tordalia.oxygen.log.Logger;
import com.tordalia.v360.utils.AppUtils;
import com.tordalia.v360c.lushang.R;

import java.util.HashMap;
import java.util.List;

public class WhetherLayout extends ViewGroup {

	private final int itemCount = 4;
	private int itemWidth;
	private int itemHeight;
	private int backgroundColor = 0x408bff;

	/**
	 * Maps weather sign codes to drawables: the codes "1" to "8" and "101" to "108" share the same
	 * eight drawables. The map is static, so it is shared by all instances.
	 */
	static HashMap<String, Integer> weatherIcons = new HashMap<String, Integer>();
	static {
		weatherIcons.put("1", R.drawable.weather_1);
		weatherIcons.put("2", R.drawable.weather_2);
		weatherIcons.put("3", R.drawable.weather_3);
		weatherIcons.put("4", R.drawable.weather_4);
		weatherIcons.put("5", R.drawable.weather_5);
		weatherIcons.put("6", R.drawable.weather_6);
		weatherIcons.put("7", R.drawable.weather_7);
		weatherIcons.put("8", R.drawable.weather_8);

		weatherIcons.put("101", R.drawable.weather_1);
		weatherIcons.put("102", R.drawable.weather_2);
		weatherIcons.put("103", R.drawable.weather_3);
		weatherIcons.put("104", R.drawable.weather_4);
		weatherIcons.put("105", R.drawable.weather_5);
		weatherIcons.put("106", R.drawable.weather_6);
		weatherIcons.put("107", R.drawable.weather_7);
		weatherIcons.put("108", R.drawable.weather_8);
	}
	/**
	 * Stays null until setWeatherData is called; until then onLayout only positions the children.
	 */
	List<WeatherEntity> weathers = null;

	public void setWeatherData(List<WeatherEntity> entity) {
		weathers = entity;
		// entity must be non-null, because size() is called for logging before anything else.
		Logger.debug("view", "entity = " + entity.size());
		removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < itemCount; i++) {
			// Inflating with this as parent but without attaching gives each child layout params
			// from this group; addView then attaches it.
			View child = inflater.inflate(R.layout.whether_item, this, false);
			addView(child);
		}
	}

	public WhetherLayout(Context context) {
		super(context);
	}

	public WhetherLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WhetherLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	@Override
	protected void onLayout(boolean isChange, int l, int t, int r, int b) {
		Logger.debug("view", "onLayout ");
		for (int i = 0; i < getChildCount(); i++) {
			Logger.debug("view", "i = " + i);
			View child = getChildAt(i);
			TextView day = (TextView) child.findViewById(R.id.day);
			ImageView weathersign = (ImageView) child.findViewById(R.id.weathersign);
			TextView temperature = (TextView) child.findViewById(R.id.temperature);
			if (weathers != null) {
				// For example, with 3 entries only cells 0 and 1 are filled, from entries 1 and 2,
				// and cells 2 and 3 keep their inflated contents.
				if (i + 1 < weathers.size()) {
					boolean isToday = AppUtils.isToday(weathers.get(i + 1).getForcastdate());
					if (weathersign != null) {
						// A sign that is not a key in weatherIcons shows no icon.
						Integer icon = weatherIcons.get(weathers.get(i + 1).getWeathersign());
						weathersign.setImageResource(icon != null ? icon : 0);
					}
					if (day != null) {
						// Today's cell gets a fixed label in the selected text colour; other days
						// show the weekday text from AppUtils for the forecast date.
						if (isToday) {
							day.setTextColor(getResources().getColor(R.color.text_seleted_color));
							day.setText("今天");
						} else
							day.setText(AppUtils.getWeekInfo(weathers.get(i + 1).getForcastdate()));
					}

					if (temperature != null) {
						// Builds "low/high℃" from the entry's low and high temperatures; for
						// example, 12 and 20 give "12/20℃".
						String temperatureText = new StringBuilder(weathers.get(i + 1).getLotemperature() + "").append("/").append(weathers.get(i + 1).getHitemperature())
								.append("℃").toString();
						if (isToday) {
							temperature.setTextColor(getResources().getColor(R.color.text_seleted_color));
						}
						temperature.setText(temperatureText);
					}
				}
			}
			// Cell i spans from paddingLeft + i * itemWidth to paddingLeft + (i + 1) * itemWidth,
			// at the full padded height.
			child.layout(getPaddingLeft() + i * itemWidth, getPaddingTop(), getPaddingLeft() + (i + 1) * itemWidth, getPaddingTop() + itemHeight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With 4 cells, 400 px minus 20 px padding gives 95 px per cell.
		itemWidth = (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()) / itemCount;
		// Height is the spec size minus vertical padding, whatever the spec mode.
		itemHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		Logger.debug("view", "mWidth = " + itemWidth);
		Logger.debug("view", "mHeight = " + itemHeight);
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// EXACTLY specs force every cell to the computed size, whatever its own layout params
			// say.
			child.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
		}
	}
}
