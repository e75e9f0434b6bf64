/*
 * Thirty int constants whose sorted values fill 0x7f090000 through 0x7f09001d with no gap or
 * repeat; they are declared in a different order, so nothing can rely on a constant's position in
 * the listing to know its number.
 */
package com.tordalia.attrs;

public final class DimenRes {
	public static final int default_title_indicator_footer_indicator_height=0x7f090018;
	public static final int default_line_indicator_line_width=0x7f090013;
	public static final int default_title_indicator_text_size=0x7f09001b;
	public static final int header_footer_top_bottom_padding=0x7f090007;
	public static final int default_title_indicator_top_padding=0x7f09001d;
	public static final int calendar_month_topmargin=0x7f09000d;
	public static final int of_alert_dialog_title_height=0x7f090001;
	public static final int image_progress_size=0x7f09000b;
	public static final int default_line_indicator_gap_width=0x7f090014;
	public static final int calendar_text_small=0x7f090010;
	/**
	 * The five calendar_ dimensions form the run 0x7f09000c to 0x7f090010, from this one up to
	 * calendar_text_small.
	 */
	public static final int calendar_day_headers_paddingbottom=0x7f09000c;
	public static final int of_alert_dialog_button_bar_height=0x7f090002;
	public static final int indicator_corner_radius=0x7f090004;
	public static final int default_title_indicator_footer_indicator_underline_padding=0x7f090019;
	public static final int default_circle_indicator_stroke_width=0x7f090012;
	public static final int acrlayout_radiu=0x7f09000a;
	public static final int acrlayoutitem_wh=0x7f090009;
	public static final int calendar_month_title_bottommargin=0x7f09000e;
	public static final int header_footer_left_right_padding=0x7f090006;
	public static final int default_title_indicator_footer_line_height=0x7f090017;
	public static final int default_circle_indicator_radius=0x7f090011;
	public static final int default_line_indicator_stroke_width=0x7f090015;
	public static final int default_title_indicator_footer_padding=0x7f09001a;
	public static final int indicator_internal_padding=0x7f090005;
	public static final int acrlayouticon_wh=0x7f090008;
	/**
	 * Holds the lowest value, 0x7f090000, apart from the thirteen other default_ dimensions, which
	 * take every value from 0x7f090011 to 0x7f09001d.
	 */
	public static final int default_wheelview_item_textsize=0x7f090000;
	public static final int default_title_indicator_clip_padding=0x7f090016;
	public static final int default_title_indicator_title_padding=0x7f09001c;
	public static final int calendar_text_medium=0x7f09000f;
	public static final int indicator_right_padding=0x7f090003;
}
