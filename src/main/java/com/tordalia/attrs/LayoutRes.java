/*
 * Sixteen distinct int constants between 0x7f03001a (contact) and 0x7f030091 (week), declared out
 * of value order; the seven of_ layouts fill 0x7f03005a to 0x7f030060 in one run.
 */
package com.tordalia.attrs;

public final class LayoutRes {
	public static final int of_progress_hud=0x7f030060;
	public static final int of_picker_date=0x7f03005c;
	public static final int pull_to_refresh_header_horizontal=0x7f030069;
	public static final int of_picker_month=0x7f03005e;
	public static final int of_alert_dialog=0x7f03005a;
	public static final int of_download_notify=0x7f03005b;
	public static final int of_picker_datetime=0x7f03005d;
	public static final int tab_view=0x7f03007d;
	public static final int pull_to_refresh_header_vertical=0x7f03006a;
	/**
	 * IdRes has a constant of this name too, with the value 0x7f0a019e, so the class named decides
	 * which number is read.
	 */
	public static final int month=0x7f03004f;
	public static final int slidingmenumain=0x7f03007a;
	public static final int of_picker_time=0x7f03005f;
	public static final int week=0x7f030091;
	public static final int contact=0x7f03001a;
	public static final int contact_list_item=0x7f03001b;
	public static final int contact_list_item_header=0x7f03001c;
}
