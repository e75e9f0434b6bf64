/*
 * Starts the local servers and points the weather client at a local address, then launches the
 * splash screen. It follows up to ten activities the app starts, printing each one's visible
 * texts. When nothing has started yet, one second of app time passes so delayed posts can start
 * the next screen. The help pager is paged through and left the way a person would leave it.
 */
package com.tordalia.v360;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.cmcc.nqweather.util.WeatherQueryUtil;
import com.tordalia.v360.activity.MainHelpPagerActivity;
import com.tordalia.v360.activity.SplashActivitys;
import com.tordalia.v360c.lushang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The start: the stand-in servers, then the launcher activity as a person sees it, each screen
 * reached printed with its visible texts. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		StubServer.start();
		WeatherQueryUtil.serviceUrl = "http://127.0.0.1/service";
		Activity splash = Screens.start(SplashActivitys.class);
		print(splash);
		Activity screen = splash;
		for (int step = 0; step < 10; step++) {
			Activity next = Screens.next();
			if (next == null) {
				// Screens started by a delayed post only appear after the looper's clock moves.
				Screens.advance(1000);
				next = Screens.next();
			}
			if (next == null)
				break;
			print(next);
			if (next instanceof MainHelpPagerActivity)
				next = readHelp((MainHelpPagerActivity) next, splash);
			screen = next;
		}
	}

	/** Pages through the help as a person does and enters the app from its last page. */
	private static Activity readHelp(MainHelpPagerActivity help, Activity splash) {
		ViewPager pager = (ViewPager) help.findViewById(R.id.pager);
		// Starts from page 1 because page 0 is already showing.
		for (int i = 1; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i);
			Screens.settle();
		}
		help.findViewById(R.id.btn_in).performClick();
		Screens.settle();
		// The splash screen started the help for a result, so the help's result goes to it, and
		// two seconds then pass on the app's clock.
		Screens.back(help, splash);
		Screens.advance(2000);
		// The loop then takes whatever the splash screen starts next.
		return help;
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + Screens.texts(activity));
	}
}
