/*
 * Opens services from the Home tab's grid and checks the screens they lead to. This covers the
 * tickets list and its refusal when no vehicle is bound, the first service's links into the web
 * container and its coupon list, and that list's error when requests carry a wrong key. tile(),
 * withText() and tap() are helpers for tapping and then reading what the app started.
 */
package com.tordalia.v360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tordalia.v360.activity.EDaiJiaActivity;
import com.tordalia.v360.activity.EDaiJiaMyDiscountActivity;
import com.tordalia.v360.activity.MyTicketActivity;
import com.tordalia.v360.base.WebContainerActivity;
import com.tordalia.v360c.lushang.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J36 traffic tickets and J37 e-daijia, from the Home tab's service grid. */
public class ServiceJobsTest extends AppTestBase {

	/** Taps the Home service grid tile at position (0 e-daijia, 1 radio, 2 tickets, 3 countdown). */
	static void tile(Activity main, int position) {
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.hot_grid);
		// A null view still runs the grid's item listener; the position doubles as the row id.
		grid.performItemClick(null, position, position);
		Screens.settle();
	}

	static View withText(View v, String text) {
		// Needs the full text to match exactly, untrimmed; the first match in depth-first order
		// wins, and null comes back when nothing matches.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	static Intent tap(Activity a, String label) {
		click(withText(a.getWindow().getDecorView(), label));
		// Takes the intent without starting it, so a later Screens.next() will not see it.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void j36TrafficTickets() {
		Activity main = signIn();
		tile(main, 2);
		Activity tickets = Screens.next();
		assertTrue(tickets instanceof MyTicketActivity);
		List<String> seen = Screens.texts(tickets);
		assertTrue(seen.toString(), seen.contains("驾驶机动车违反道路交通信号灯通行") && seen.contains("200元") && seen.contains("6"));
		// The adapter counts two rows besides the tickets, so 3 tickets give a count of 5.
		assertEquals(3, ((AdapterView<?>) tickets.findViewById(R.id.ticket_list)).getAdapter().getCount() - 2);
		// An empty vehicle id makes the same tile show a toast instead of opening the list.
		MyApplication.getDataStore().vehicleId = "";
		tile(main, 2);
		assertEquals("请绑定车辆！", toast());
	}

	@Test
	public void j37EDaijiaDriverPromotionsAndCoupons() {
		Activity main = signIn();
		tile(main, 0);
		Activity edj = Screens.next();
		assertTrue(edj instanceof EDaiJiaActivity);
		Intent web = tap(edj, "一键找代驾");
		assertEquals(WebContainerActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").startsWith("http://h5.edaijia.cn/app/index.html?from="));
		assertTrue(tap(edj, "优惠活动").getStringExtra("url").endsWith("/coupons.html"));
		assertTrue(tap(edj, "欢乐星期五").getStringExtra("url").endsWith("/friday.html"));
		// Clicked directly rather than through tap(), because tap() would take the intent that
		// Screens.next() needs to start the coupon screen.
		click(withText(edj.getWindow().getDecorView(), "我的优惠券"));
		List<String> seen = Screens.texts(Screens.next());
		assertTrue(seen.toString(), seen.contains("20元代驾券") && seen.contains("有效期:2026-06-30"));
		assertFalse(seen.contains("30元代驾券"));
	}

	@Test
	public void couponListRefusesAWrongSignature() {
		signIn();
		String key = ServerConfig.appKey;
		// appKey is static and shared by every test in the JVM, hence the restore in finally even
		// when the assertion fails.
		ServerConfig.appKey = "other";
		try {
			assertTrue(Screens.texts(Screens.start(EDaiJiaMyDiscountActivity.class)).contains("签名错误"));
		} finally {
			ServerConfig.appKey = key;
		}
	}
}
