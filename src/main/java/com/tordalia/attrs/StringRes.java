/*
 * Thirty-two int constants whose sorted values fill 0x7f0b0000 through 0x7f0b001f with no gap or
 * repeat, declared in a different order; as literal static finals they are inlined into code that
 * reads them.
 */
package com.tordalia.attrs;

public final class StringRes {
	public static final int of_picker_setdate=0x7f0b000e;
	public static final int of_client_protocol=0x7f0b0005;
	/**
	 * The six pull_to_refresh_ labels hold 0x7f0b0017 to 0x7f0b001c: the plain pull, release and
	 * refreshing labels first, then the three from_bottom ones in the same order.
	 */
	public static final int pull_to_refresh_from_bottom_pull_label=0x7f0b001a;
	public static final int pull_to_refresh_pull_label=0x7f0b0017;
	public static final int cancel=0x7f0b000c;
	public static final int downed=0x7f0b0012;
	public static final int ok=0x7f0b000d;
	public static final int month_name_format=0x7f0b001f;
	public static final int downfileing=0x7f0b0011;
	public static final int app_name=0x7f0b0010;
	public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f0b001c;
	public static final int of_picker_settime=0x7f0b000f;
	public static final int of_other_exception=0x7f0b000a;
	public static final int pull_to_refresh_from_bottom_release_label=0x7f0b001b;
	public static final int of_connect_timeout=0x7f0b0007;
	public static final int pull_to_refresh_refreshing_label=0x7f0b0019;
	public static final int of_connect_err=0x7f0b0006;
	public static final int of_connect_failed=0x7f0b0003;
	public static final int of_socket_timeout=0x7f0b0008;
	public static final int pull_to_refresh_release_label=0x7f0b0018;
	public static final int of_json_bean_error=0x7f0b000b;
	public static final int of_unknow_host=0x7f0b0009;
	public static final int of_unsupported_encoding=0x7f0b0004;
	public static final int contact_onloading=0x7f0b0014;
	public static final int contact_search_hint=0x7f0b0015;
	public static final int day_name_format=0x7f0b001d;
	public static final int has_no_roster=0x7f0b0013;
	public static final int install_baiduapk=0x7f0b0016;
	public static final int invalid_date=0x7f0b001e;
	public static final int of_connect_analysising=0x7f0b0001;
	public static final int of_connect_success=0x7f0b0002;
	/**
	 * Holds the lowest value and begins twelve consecutive of_ messages that end with
	 * of_json_bean_error at 0x7f0b000b.
	 */
	public static final int of_start_connect=0x7f0b0000;
}
