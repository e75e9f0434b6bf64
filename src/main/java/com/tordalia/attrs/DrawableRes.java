/*
 * Thirty distinct int constants spread unevenly between 0x7f020029 (calendar_bg_selector) and
 * 0x7f020170 (of_pressed), with wide gaps between groups, so a value cannot be inferred from its
 * neighbours in the listing.
 */
package com.tordalia.attrs;

public final class DrawableRes {
	/**
	 * Starts a run of eleven consecutive of_ values, 0x7f0200ba to 0x7f0200c4; of_btn_blue_light,
	 * of_line_gray_light and of_pressed sit apart at 0x7f02016e to 0x7f020170.
	 */
	public static final int of_alert_btn_disable=0x7f0200ba;
	public static final int wheel_bg=0x7f020169;
	public static final int indicator_arrow=0x7f02008b;
	public static final int of_btn_blue_light=0x7f02016e;
	public static final int of_line_gray_light=0x7f02016f;
	public static final int of_dialog_alert_icon=0x7f0200c1;
	public static final int of_hud_checkmark=0x7f0200c2;
	public static final int of_alert_btn_nomal=0x7f0200bb;
	public static final int wheel_val=0x7f02016a;
	/**
	 * The seven vpi__ tab constants hold 0x7f020159 to 0x7f02015f in one run.
	 */
	public static final int vpi__tab_unselected_pressed_holo=0x7f02015f;
	public static final int of_pressed=0x7f020170;
	public static final int of_alert_dialog_bg=0x7f0200bd;
	public static final int indicator_bg_bottom=0x7f02008c;
	public static final int default_ptr_flip=0x7f02005a;
	public static final int of_listitem_select_bg=0x7f0200c3;
	public static final int default_ptr_rotate=0x7f02005b;
	public static final int vpi__tab_indicator=0x7f020159;
	public static final int vpi__tab_unselected_focused_holo=0x7f02015d;
	public static final int of_alert_btn_press=0x7f0200bc;
	public static final int default_imageloader=0x7f020059;
	public static final int vpi__tab_selected_focused_holo=0x7f02015a;
	public static final int of_datewheel_select=0x7f0200c0;
	public static final int of_progress_hud_bg=0x7f0200c4;
	public static final int indicator_bg_top=0x7f02008d;
	public static final int vpi__tab_unselected_holo=0x7f02015e;
	public static final int vpi__tab_selected_holo=0x7f02015b;
	public static final int vpi__tab_selected_pressed_holo=0x7f02015c;
	public static final int of_alert_listitem_selector=0x7f0200bf;
	public static final int calendar_bg_selector=0x7f020029;
	public static final int of_alert_dialog_btn=0x7f0200be;
}
