/*
 * Sixty-seven int constants declared in no value order; values start at 0x7f0a0000 and reach
 * 0x7f0a01f2 (tab_text), in several dense runs separated by wide gaps.
 */
package com.tordalia.attrs;

public final class IdRes {
	public static final int alertTitle=0x7f0a0190;
	/**
	 * Opens a run of eighteen consecutive values from left at 0x7f0a001b to underline at
	 * 0x7f0a002c, holding the side, pull, flip, rotate and shape entries.
	 */
	public static final int left=0x7f0a001b;
	public static final int right=0x7f0a001c;
	public static final int fl_inner=0x7f0a01ca;
	public static final int fullscreen=0x7f0a001d;
	public static final int internalEmpty=0x7f0a00a1;
	public static final int headtext=0x7f0a00a4;
	public static final int selected_view=0x7f0a0000;
	/**
	 * hour is 0x7f0a00a5, apart from year, month, day and mins, which hold 0x7f0a019d to
	 * 0x7f0a01a0.
	 */
	public static final int hour=0x7f0a00a5;
	public static final int button3=0x7f0a0197;
	public static final int manualOnly=0x7f0a0021;
	/**
	 * button1 holds 0x7f0a0198, above button2 at 0x7f0a0196 and button3 at 0x7f0a0197, so the
	 * numeric suffixes do not follow value order.
	 */
	public static final int button1=0x7f0a0198;
	public static final int disabled=0x7f0a0020;
	public static final int checkbox=0x7f0a00a2;
	public static final int hud_progress=0x7f0a01a1;
	public static final int hud_checkmark=0x7f0a01a2;
	public static final int notify_state=0x7f0a019b;
	public static final int hud_protext=0x7f0a01a3;
	public static final int notify_processbar=0x7f0a019c;
	public static final int phone=0x7f0a00a3;
	/**
	 * LayoutRes also declares slidingmenumain and month with other values, so code must name IdRes
	 * to read 0x7f0a01ef or 0x7f0a019e.
	 */
	public static final int slidingmenumain=0x7f0a01ef;
	public static final int dynamic_grid_wobble_tag=0x7f0a0001;
	public static final int year=0x7f0a019d;
	public static final int bottom=0x7f0a0028;
	public static final int mins=0x7f0a01a0;
	public static final int both=0x7f0a001f;
	public static final int month=0x7f0a019e;
	public static final int day=0x7f0a019f;
	public static final int rotate=0x7f0a0027;
	public static final int indexstickylistview=0x7f0a0079;
	public static final int margin=0x7f0a001e;
	public static final int message=0x7f0a0193;
	public static final int contentPanel=0x7f0a0192;
	public static final int pull_to_refresh_image=0x7f0a01cb;
	public static final int pull_to_refresh_progress=0x7f0a01cc;
	public static final int pull_to_refresh_text=0x7f0a01cd;
	public static final int pull_to_refresh_sub_text=0x7f0a01ce;
	public static final int title_template=0x7f0a018e;
	/**
	 * parentPanel at 0x7f0a018c through hud_protext at 0x7f0a01a3 is one run of twenty-four values
	 * holding the panel, title, message, button, notify, date and hud entries.
	 */
	public static final int topPanel=0x7f0a018d;
	public static final int customPanel=0x7f0a0194;
	public static final int flip=0x7f0a0026;
	public static final int none=0x7f0a002a;
	public static final int progressContainer=0x7f0a00a0;
	public static final int title=0x7f0a015c;
	public static final int buttonPanel=0x7f0a0195;
	public static final int tab_text=0x7f0a01f2;
	public static final int searchView=0x7f0a0078;
	public static final int top=0x7f0a0029;
	public static final int underline=0x7f0a002c;
	public static final int notify_title=0x7f0a019a;
	public static final int calendar_grid=0x7f0a015d;
	public static final int pullFromEnd=0x7f0a0023;
	public static final int pullFromStart=0x7f0a0024;
	public static final int webview=0x7f0a0003;
	public static final int pullDownFromTop=0x7f0a0022;
	public static final int gridview=0x7f0a0002;
	public static final int name=0x7f0a003e;
	public static final int noitfy_icon=0x7f0a0199;
	public static final int searchViewLayout=0x7f0a0077;
	public static final int scrollview=0x7f0a0004;
	public static final int tab_image=0x7f0a01f1;
	public static final int triangle=0x7f0a002b;
	public static final int button2=0x7f0a0196;
	public static final int pullUpFromBottom=0x7f0a0025;
	public static final int icon=0x7f0a018f;
	public static final int parentPanel=0x7f0a018c;
	public static final int titleDivider=0x7f0a0191;
}
