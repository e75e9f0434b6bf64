/*
 * Static helpers for image files and bitmaps with no shared state; saveBitmap always writes the
 * same path, so each call overwrites the previous crop.
 */
package com.tordalia.v360.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the avatar flow: the camera's temporary photo, picked images and the cropped avatar.
 */
public class ImageUtils {

	/** Deletes dir/name when it is a file; an empty name deletes nothing. */
	public static void deleteFile(String dir, String name) {
		File file = new File(dir, name);
		// A directory with that name is left alone.
		if (file.isFile()) {
			file.delete();
		}
	}

	/** The file path of a file: Uri, or of a content: Uri from the media store; null if unknown. */
	public static String getPathFromUri(Context context, Uri uri) {
		// A file: Uri already holds the path, so no query is needed.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Only the DATA column is requested, so column 0 below is that path.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
				null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// An empty cursor gives null; the cursor is closed in the finally block either way.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** Saves the bitmap as cropFile.jpeg in the external storage root and returns its path. */
	public static String saveBitmap(Bitmap bitmap) {
		File file = new File(Environment.getExternalStorageDirectory(), "cropFile.jpeg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// 100 is the highest JPEG quality.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// On failure the error is only printed and the path is still returned, so a caller can
			// get the path of a missing or partial file.
			e.printStackTrace();
		}
		return file.getAbsolutePath();
	}

	/** Bytes of pixel memory the bitmap uses. */
	public static long getBitmapSize(Bitmap bitmap) {
		// Row stride times height, so row padding counts: an ARGB_8888 bitmap 1000 pixels wide and
		// 500 high has 4000-byte rows, 2000000 bytes. The cast comes before the multiply so the
		// product cannot overflow int.
		return (long) bitmap.getRowBytes() * bitmap.getHeight();
	}
}
