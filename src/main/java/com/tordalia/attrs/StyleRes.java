/*
 * Fifteen int constants that fill 0x7f0c0000 through 0x7f0c000e with no gap or repeat;
 * AppBaseTheme holds the lowest and Widget_IconPageIndicator the highest.
 */
package com.tordalia.attrs;

public final class StyleRes {
	public static final int TextAppearance_TabPageIndicator=0x7f0c000d;
	public static final int Theme_PageIndicatorDefaults=0x7f0c000a;
	public static final int TabView=0x7f0c0009;
	public static final int AppBaseTheme=0x7f0c0000;
	public static final int CalendarCell_DayHeader=0x7f0c0007;
	public static final int CalendarTitle=0x7f0c0005;
	public static final int CalendarCell_CalendarDate=0x7f0c0008;
	public static final int Widget=0x7f0c000b;
	/**
	 * AttrRes declares OFwheelviewdefalut as 0x7f010001, so this name gives a different number
	 * depending on the class.
	 */
	public static final int OFwheelviewdefalut=0x7f0c0003;
	public static final int CalendarCell=0x7f0c0006;
	public static final int Widget_IconPageIndicator=0x7f0c000e;
	public static final int Widget_TabPageIndicator=0x7f0c000c;
	public static final int AppTheme=0x7f0c0001;
	public static final int OF_AlertDialog=0x7f0c0002;
	public static final int OF_ProgressHUD=0x7f0c0004;
}
