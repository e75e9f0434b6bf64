/*
 * Four int constants holding the consecutive values 0x7f040007 through 0x7f04000a, each found by
 * its name.
 */
package com.tordalia.attrs;

public final class AnimRes {
	public static final int slide_in_from_bottom=0x7f040007;
	public static final int slide_in_from_top=0x7f040008;
	public static final int slide_out_to_bottom=0x7f040009;
	public static final int slide_out_to_top=0x7f04000a;
}
