/*
 * Drives NetWorkHelp against the local backend and records, in order, which UiCallback method each
 * reply reaches, tagged with the request's thread name. Both tests share the call list and the
 * last info object. The assertions check the routing and also that uiFinish follows the outcome
 * callback.
 */
package com.tordalia.oxygen.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tordalia.attrs.StringRes;
import com.tordalia.v360.AppTestBase;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.Screens;
import com.tordalia.v360.bean.InitBean;
import com.tordalia.v360.bean.UserIntegralBean;
import com.tordalia.v360.net.PackagePostData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

// Every job rests on this: a request's answer reaches the screen's callback by its result code.
public class NetRoutingTest extends AppTestBase {
	final List<String> calls = new ArrayList<String>();
	/**
	 * Only success, error and failure set this, not finish or interrupt, so it holds the outcome's
	 * info.
	 */
	NetMessageInfo last;

	final UiCallback screen = new UiCallback() {
		public void uiSuccess(NetMessageInfo info) {
			calls.add("success " + info.threadName);
			last = info;
		}

		public void uiError(NetMessageInfo info) {
			calls.add("error " + info.threadName);
			last = info;
		}

		public void uiFailure(NetMessageInfo info) {
			calls.add("failure " + info.threadName);
			last = info;
		}

		public void uiFinish(NetMessageInfo info) {
			calls.add("finish " + info.threadName);
		}

		public void InterruptNet(String threadName) {
			calls.add("interrupt " + threadName);
		}
	};

	@Test
	public void resultZeroIsSuccessOtherResultIsErrorWithTheNote() {
		NetWorkHelp net = new NetWorkHelp(RuntimeEnvironment.getApplication(), screen);
		net.netPost("init", MyApplication.baseUrl, PackagePostData.init(), InitBean.class);
		// Settling runs the queued reply callbacks before the assertions read the record.
		Screens.settle();
		assertEquals("[success init, finish init]", calls.toString());
		assertEquals(0, last.responsebean.result);

		// Cleared so that the second request's record starts empty.
		calls.clear();
		net.netPost("userIntegral", MyApplication.baseUrl, PackagePostData.userIntegral("no-such-token", "1"), UserIntegralBean.class);
		Screens.settle();
		assertEquals("[error userIntegral, finish userIntegral]", calls.toString());
		assertTrue(last.responsebean.note.length() > 0);
	}

	@Test
	public void transportErrorsAreFailuresWithTheirText() {
		NetWorkHelp net = new NetWorkHelp(RuntimeEnvironment.getApplication(), screen);
		// Nothing is expected to answer on port 1 of the loopback address, so this post should end
		// in uiFailure.
		net.netPost("init", "http://127.0.0.1:1/", PackagePostData.init(), InitBean.class);
		Screens.settle();
		assertEquals("[failure init, finish init]", calls.toString());
		assertEquals("网络连接错误，请检查网络", RuntimeEnvironment.getApplication().getString(last.errorsId));
		net.netPost("init", "http://app.example/none", PackagePostData.init(), InitBean.class);
		Screens.settle();
		assertEquals(StringRes.of_connect_failed, last.errorsId);
		// parseError maps an error code to a string id. An unknown code such as "99" falls back to
		// the generic message.
		assertEquals(StringRes.of_unknow_host, NetErrors.parseError(NetErrors.UNKNOWN_HOST));
		assertEquals(StringRes.of_other_exception, NetErrors.parseError("99"));
	}
}
