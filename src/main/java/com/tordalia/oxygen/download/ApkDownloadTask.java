/*
 * onPreExecute posts an ongoing notification with a 0–100 bar, doInBackground streams params[0]
 * into a file named params[1] while publishing progress, and onPostExecute removes the
 * notification and then reports failure or starts the install. The notification object is kept in
 * a field so each progress update can redraw its bar.
 */
package com.tordalia.oxygen.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.tordalia.attrs.IdRes;
import com.tordalia.attrs.LayoutRes;
import com.tordalia.attrs.StringRes;
import com.tordalia.v360.utils.AppUtils;

/**
 * execute(url, fileName): downloads the APK into the app's files directory, shows the progress in
 * a notification and hands the file to the installer. Messages for the user go to the
 * ToastCallback, called off the UI thread.
 */
public class ApkDownloadTask extends AsyncTask<String, Integer, File> {
	/**
	 * All tasks post under this one id, so concurrent downloads share a single notification.
	 */
	static final int NOTIFY_ID = 0x0a9d;

	public interface ToastCallback {
		void toast(String message);
	}

	final Context context;
	ToastCallback toastCallback;
	NotificationManager manager;
	Notification notification;

	public ApkDownloadTask(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setToastCallback(ToastCallback callback) {
		toastCallback = callback;
	}

	/**
	 * Runs from onPostExecute, on the main thread; silent without a ToastCallback.
	 */
	void toast(int resId) {
		if (toastCallback != null) {
			toastCallback.toast(context.getString(resId));
		}
	}

	@Override
	protected void onPreExecute() {
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		RemoteViews views = new RemoteViews(context.getPackageName(), LayoutRes.of_download_notify);
		views.setImageViewResource(IdRes.noitfy_icon, context.getApplicationInfo().icon);
		views.setTextViewText(IdRes.notify_title, context.getString(StringRes.app_name));
		views.setTextViewText(IdRes.notify_state, context.getString(StringRes.downfileing));
		views.setProgressBar(IdRes.notify_processbar, 100, 0, false);
		notification = new NotificationCompat.Builder(context).setSmallIcon(android.R.drawable.stat_sys_download)
				.setContent(views).setOngoing(true).getNotification();
		manager.notify(NOTIFY_ID, notification);
	}

	@Override
	protected File doInBackground(String... params) {
		HttpURLConnection conn = null;
		try {
			File dir = context.getExternalFilesDir(null);
			// Falls back to internal storage when getExternalFilesDir returns null, as it does
			// when shared storage is unavailable.
			File file = new File(dir != null ? dir : context.getFilesDir(), params[1]);
			conn = (HttpURLConnection) new URL(params[0]).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n, done = 0, shown = 0;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				// Publishes only on a rise of 5 or more points, and never when total is -1 (no
				// length sent); 100L keeps done * 100 in long, so files past about 21 MB don't
				// overflow int. Example: total 1,000,000 and done 57,344 gives 5, so 5 is shown
				// and the next update waits for 10.
				if (total > 0 && done * 100L / total >= shown + 5) {
					shown = (int) (done * 100L / total);
					publishProgress(shown);
				}
			}
			out.close();
			in.close();
			return file;
		} catch (Exception e) {
			// Any failure, including a write error, returns null, which onPostExecute reports as a
			// connection failure.
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Edits the RemoteViews of the notification built in onPreExecute and reposts it under the
		// same id to redraw the bar.
		notification.contentView.setProgressBar(IdRes.notify_processbar, 100, values[0], false);
		manager.notify(NOTIFY_ID, notification);
	}

	@Override
	protected void onPostExecute(File file) {
		manager.cancel(NOTIFY_ID);
		if (file == null) {
			toast(StringRes.of_connect_failed);
			return;
		}
		toast(StringRes.downed);
		AppUtils.installApk(context, file.getAbsolutePath());
	}
}
