/*
 * init configures the shared ImageLoader once with default options that cache in memory and on
 * disk and follow EXIF rotation; displayImage then uses those defaults, while createDisplayOptions
 * builds per-call options with placeholders.
 */
package com.tordalia.oxygen.log;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal Image Loader set-up and the display calls the app uses.
 */
public class AppInitializer {

	public static void init(Context context) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(options).build();
		// Guarded so a repeated call leaves the first configuration in place.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(config);
		}
	}

	/** uri may be "http://", "file://" or "drawable://". */
	public static void displayImage(String uri, ImageView view) {
		ImageLoader.getInstance().displayImage(uri, view);
	}

	public static DisplayImageOptions createDisplayOptions(int loadingResId, int failResId) {
		// Unlike the init defaults these skip the disk cache; failResId serves both an empty uri
		// and a failed load.
		return new DisplayImageOptions.Builder().showImageOnLoading(loadingResId).showImageForEmptyUri(failResId)
				.showImageOnFail(failResId).cacheInMemory(true).considerExifParams(true).build();
	}
}
