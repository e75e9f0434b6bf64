/*
 * Forty-four int constants with no repeated value: forty fill 0x7f070000 through 0x7f070027
 * without a gap, and four stand apart at 0x7f070088, 0x7f07008c, 0x7f07008e and 0x7f07008f.
 * Declaration order does not follow value order, so each entry is found only by its name.
 */
package com.tordalia.attrs;

public final class ColorRes {
	public static final int of_blue_light=0x7f070000;
	public static final int default_wheelview_value_color=0x7f070016;
	public static final int calendar_text_selected=0x7f07000b;
	public static final int of_gray_light=0x7f070001;
	/**
	 * The calendar_ constants other than calendar_text_selector occupy 0x7f070002 to 0x7f07000c in
	 * one run of eleven; calendar_text_selector alone lies outside it at 0x7f070088.
	 */
	public static final int calendar_active_month_bg=0x7f070002;
	public static final int calendar_selected_range_bg=0x7f070008;
	public static final int tab_bg=0x7f070011;
	public static final int text_color_gray=0x7f070012;
	public static final int default_circle_indicator_stroke_color=0x7f070021;
	public static final int default_circle_indicator_page_color=0x7f070020;
	public static final int calendar_text_unselectable=0x7f07000c;
	public static final int text_color_dark_gray=0x7f070013;
	public static final int vpi__bright_foreground_holo_light=0x7f07001a;
	public static final int calendar_selected_day_bg=0x7f070006;
	public static final int tab_text_indicator_color=0x7f07008c;
	public static final int calendar_text_selector=0x7f070088;
	public static final int default_title_indicator_footer_color=0x7f070024;
	public static final int text_color_black=0x7f070014;
	public static final int vpi__bright_foreground_disabled_holo_light=0x7f07001c;
	public static final int vpi__bright_foreground_inverse_holo_dark=0x7f07001d;
	public static final int lushang_tab_text_normal=0x7f070010;
	public static final int calendar_inactive_month_bg=0x7f070005;
	public static final int vpi__bright_foreground_inverse_holo_light=0x7f07001e;
	public static final int default_line_indicator_selected_color=0x7f070022;
	public static final int calendar_bg=0x7f070003;
	public static final int calendar_text_active=0x7f07000a;
	public static final int default_wheelview_item_color=0x7f070015;
	public static final int vpi__bright_foreground_holo_dark=0x7f070019;
	/**
	 * vpi__dark_theme and vpi__light_theme, at 0x7f07008e and 0x7f07008f, are the top two values,
	 * well apart from the other eight vpi__ constants, which fill 0x7f070017 to 0x7f07001e.
	 */
	public static final int vpi__dark_theme=0x7f07008e;
	public static final int default_title_indicator_text_color=0x7f070026;
	public static final int default_underline_indicator_selected_color=0x7f070027;
	public static final int vpi__background_holo_dark=0x7f070017;
	public static final int vpi__background_holo_light=0x7f070018;
	public static final int calendar_divider=0x7f070004;
	public static final int default_title_indicator_selected_color=0x7f070025;
	/**
	 * Starts the run of nine default_ indicator colors, 0x7f07001f to 0x7f070027, ending with
	 * default_underline_indicator_selected_color; the two default_wheelview_ colors sit lower at
	 * 0x7f070015 and 0x7f070016.
	 */
	public static final int default_circle_indicator_fill_color=0x7f07001f;
	public static final int default_line_indicator_unselected_color=0x7f070023;
	public static final int lushang_tab_text_selected=0x7f07000f;
	public static final int tab_text_normal=0x7f07000d;
	public static final int vpi__light_theme=0x7f07008f;
	public static final int tab_text_selected=0x7f07000e;
	public static final int calendar_highlighted_day_bg=0x7f070007;
	public static final int calendar_text_inactive=0x7f070009;
	public static final int vpi__bright_foreground_disabled_holo_dark=0x7f07001b;
}
