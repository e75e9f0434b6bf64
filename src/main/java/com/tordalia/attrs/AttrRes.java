/*
 * Holds ninety public static final int constants whose sorted values fill 0x7f010000 through
 * 0x7f010059 with no gap and no repeat, though they are declared out of that order. Each is set
 * from a literal, so it is a compile-time constant: the Java compiler copies the number into any
 * class that reads it and accepts it as a switch case label. A changed value therefore reaches
 * other classes only when they are recompiled.
 */
package com.tordalia.attrs;

public final class AttrRes {
	public static final int valustextColor=0x7f010003;
	public static final int itemtextColor=0x7f010004;
	/**
	 * StyleRes declares a constant with this same name but the value 0x7f0c0003, so a reference
	 * must name the right class.
	 */
	public static final int OFwheelviewdefalut=0x7f010001;
	public static final int visibleItems=0x7f010002;
	/**
	 * Holds the lowest value in this class, 0x7f010000; StyleRes.TabView differs from this name
	 * only in case and holds 0x7f0c0009.
	 */
	public static final int tabView=0x7f010000;
	public static final int mode=0x7f010006;
	public static final int itemtextsize=0x7f010005;
	public static final int viewBehind=0x7f010008;
	public static final int viewAbove=0x7f010007;
	public static final int shadowDrawable=0x7f01000e;
	public static final int handle=0x7f010035;
	public static final int behindOffset=0x7f010009;
	public static final int vpiTitlePageIndicatorStyle=0x7f01003e;
	public static final int vpiLinePageIndicatorStyle=0x7f01003d;
	public static final int centered=0x7f010041;
	public static final int behindWidth=0x7f01000a;
	public static final int behindScrollScale=0x7f01000b;
	public static final int touchModeAbove=0x7f01000c;
	/**
	 * fades, fadeDelay and fadeLength take the top three values of the class, 0x7f010057 to
	 * 0x7f010059, while fadeEnabled and fadeDegree sit far lower at 0x7f010010 and 0x7f010011.
	 */
	public static final int fades=0x7f010057;
	public static final int touchModeBehind=0x7f01000d;
	public static final int weight=0x7f010038;
	public static final int vpiCirclePageIndicatorStyle=0x7f01003b;
	public static final int topPadding=0x7f010056;
	public static final int fadeDelay=0x7f010058;
	public static final int unselectedColor=0x7f010044;
	public static final int fadeLength=0x7f010059;
	public static final int clipPadding=0x7f01004c;
	public static final int vpiUnderlinePageIndicatorStyle=0x7f010040;
	public static final int radius=0x7f010047;
	public static final int strokeWidth=0x7f010043;
	public static final int snap=0x7f010048;
	public static final int strokeColor=0x7f010049;
	public static final int shadowWidth=0x7f01000f;
	public static final int lineWidth=0x7f01004a;
	public static final int gapWidth=0x7f01004b;
	public static final int fillColor=0x7f010045;
	public static final int linePosition=0x7f010053;
	public static final int footerColor=0x7f01004d;
	/**
	 * The nineteen ptr-prefixed constants hold every value from 0x7f010014 to 0x7f010026 and no
	 * other, though they are scattered through the declarations; the lowest, 0x7f010014, is
	 * ptrRefreshableViewBackground further down.
	 */
	public static final int ptrHeaderBackground=0x7f010015;
	public static final int footerLineHeight=0x7f01004e;
	public static final int fadeDegree=0x7f010011;
	public static final int pageColor=0x7f010046;
	public static final int footerIndicatorStyle=0x7f01004f;
	public static final int ptrHeaderSubTextColor=0x7f010017;
	public static final int headerTextColor=0x7f01002b;
	public static final int selectedColor=0x7f010042;
	public static final int ptrHeaderTextColor=0x7f010016;
	public static final int footerPadding=0x7f010052;
	public static final int fadeEnabled=0x7f010010;
	public static final int vpiTabPageIndicatorStyle=0x7f01003f;
	public static final int selectorEnabled=0x7f010012;
	public static final int selectedBold=0x7f010054;
	public static final int selectorDrawable=0x7f010013;
	public static final int closedHandle=0x7f01003a;
	public static final int openedHandle=0x7f010039;
	public static final int linearFlying=0x7f010037;
	public static final int animationDuration=0x7f010033;
	public static final int ptrRefreshableViewBackground=0x7f010014;
	public static final int ptrAdapterViewBackground=0x7f010024;
	public static final int ptrDrawableBottom=0x7f010026;
	public static final int position=0x7f010034;
	public static final int dividerColor=0x7f010027;
	public static final int ptrAnimationStyle=0x7f010020;
	public static final int titlePadding=0x7f010055;
	public static final int ptrListViewExtrasEnabled=0x7f010022;
	public static final int dayBackground=0x7f010028;
	public static final int ptrDrawableStart=0x7f01001b;
	public static final int ptrDrawableEnd=0x7f01001c;
	public static final int dayTextColor=0x7f010029;
	public static final int ptrDrawable=0x7f01001a;
	public static final int content=0x7f010036;
	public static final int ptrShowIndicator=0x7f010019;
	public static final int footerIndicatorHeight=0x7f010050;
	public static final int titleTextColor=0x7f01002a;
	public static final int footerIndicatorUnderlinePadding=0x7f010051;
	public static final int ptrMode=0x7f010018;
	public static final int ptrScrollingWhileRefreshingEnabled=0x7f010021;
	public static final int ptrDrawableTop=0x7f010025;
	public static final int ptrHeaderTextAppearance=0x7f01001e;
	public static final int vpiIconPageIndicatorStyle=0x7f01003c;
	public static final int ptrOverScroll=0x7f01001d;
	public static final int ptrRotateDrawableWhilePulling=0x7f010023;
	public static final int ptrSubHeaderTextAppearance=0x7f01001f;
	/**
	 * The seven state_ constants form the single run 0x7f01002c (state_selectable) to 0x7f010032
	 * (state_highlighted), declared here in a different order.
	 */
	public static final int state_current_month=0x7f01002d;
	public static final int state_highlighted=0x7f010032;
	public static final int state_range_first=0x7f01002f;
	public static final int state_range_last=0x7f010031;
	public static final int state_range_middle=0x7f010030;
	public static final int state_selectable=0x7f01002c;
	public static final int state_today=0x7f01002e;
}
