/*
 * Lists every activity the manifest declares and builds each one signed in, collecting only
 * failures whose cause chain holds a missing resource or an inflation error. Other exceptions,
 * such as one from an absent extra, are ignored, so this test checks layouts and resources only.
 */
package com.tordalia.v360;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.InflateException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

// Every screen of the manifest opens with its layout and resources, signed in.
public class ScreensInflateTest extends AppTestBase {

	@Test
	public void everyActivityInflates() throws Exception {
		signIn();
		ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		List<String> broken = new ArrayList<String>();
		for (ActivityInfo info : activities) {
			try {
				Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup();
			} catch (Throwable e) {
				// Walks the whole cause chain because the inflation error usually arrives wrapped;
				// each matching cause adds its own entry.
				for (Throwable t = e; t != null; t = t.getCause())
					if (t instanceof Resources.NotFoundException || t instanceof InflateException)
						broken.add(info.name + ": " + t);
			}
		}
		// Comparing with "[]" puts every broken activity and its cause into the failure message.
		assertEquals("[]", broken.toString());
	}
}
