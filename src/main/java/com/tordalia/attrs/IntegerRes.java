/*
 * Six int constants filling 0x7f080000 through 0x7f080005 without a gap; default_wheelview_items
 * holds the lowest and default_underline_indicator_fade_length the highest.
 */
package com.tordalia.attrs;

public final class IntegerRes {
	public static final int default_circle_indicator_orientation=0x7f080001;
	public static final int default_title_indicator_footer_indicator_style=0x7f080002;
	public static final int default_wheelview_items=0x7f080000;
	public static final int default_underline_indicator_fade_delay=0x7f080004;
	public static final int default_title_indicator_line_position=0x7f080003;
	public static final int default_underline_indicator_fade_length=0x7f080005;
}
