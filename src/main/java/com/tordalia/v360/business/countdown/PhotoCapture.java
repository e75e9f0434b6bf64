/*
 * Launches the system camera with ACTION_IMAGE_CAPTURE, asking it to write into a fresh temp file
 * in ImageFileUtils.getImageDir, and remembers that file's path. The calling activity must keep
 * this instance and route results for request code 1112 back to it. getImagePath then names the
 * new photo, and handleCaptureResult deletes the file when the capture did not succeed.
 */
package com.tordalia.v360.business.countdown;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.tordalia.oxygen.log.AppInitializer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class PhotoCapture {
	private Activity activity;
	private String imagePath;
	private int requestCode;

	public PhotoCapture(Activity activity) {
		this.activity = activity;
	}

	private File prepareImageFile(String prefix) throws IOException {
		File file = createTempImage(prefix);
		imagePath = file.getAbsolutePath();
		return file;
	}

	/**
	 * Names follow prefix + yyyyMMdd_HHmmss + "_". File.createTempFile then adds its own unique
	 * digits and ".jpg", so two captures in the same second get different names.
	 */
	private File createTempImage(String prefix) throws IOException {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = prefix + timeStamp + "_";
		File image = File.createTempFile(imageFileName, /* prefix */
		".jpg", /* suffix */
		ImageFileUtils.getImageDir(activity) /* directory */
		);

		return image;
	}

	public String getImagePath() {
		return imagePath;
	}

	/**
	 * On success it shows the photo if a preview is given. On any other result it removes the
	 * prepared file, so a cancelled capture leaves no empty file.
	 */
	public void handleCaptureResult(int resultCode, ImageView preview) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (preview != null) {
				AppInitializer.displayImage(getImagePath(), preview);
			}
			break;
		default:
			if (imagePath != null) {
				new File(imagePath).delete();
			}
			break;
		}
	}

	public void startCapture(String prefix) {
		requestCode = 1112;
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File photoFile = null;
		try {
			photoFile = prepareImageFile(prefix);
			imagePath = photoFile.getAbsolutePath();
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		} catch (IOException ex) {
			// On failure the path is cleared and the camera is still launched, but without
			// EXTRA_OUTPUT.
			ex.printStackTrace();
			imagePath = null;
		}
		activity.startActivityForResult(takePictureIntent, requestCode);
	}
}
