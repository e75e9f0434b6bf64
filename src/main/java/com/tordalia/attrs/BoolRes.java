/*
 * Five int constants whose values run consecutively from 0x7f0d0000 to 0x7f0d0004;
 * circle_indicator_centered holds the lowest and underline_indicator_fades the highest.
 */
package com.tordalia.attrs;

public final class BoolRes {
	public static final int default_circle_indicator_centered=0x7f0d0000;
	public static final int default_title_indicator_selected_bold=0x7f0d0003;
	public static final int default_line_indicator_centered=0x7f0d0002;
	public static final int default_underline_indicator_fades=0x7f0d0004;
	public static final int default_circle_indicator_snap=0x7f0d0001;
}
