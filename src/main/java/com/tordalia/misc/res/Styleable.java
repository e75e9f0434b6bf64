package com.tordalia.misc.res;

import com.tordalia.v360c.lushang.R;

/**
 * Attribute arrays read by index: the index of each attribute is its place here.
 */
public class Styleable {

	/** 0 bar count (integer), 1 bar colour, 2 reversed (boolean). */
	public static final int[] EffectAnimation = { R.attr.eaBarCount, R.attr.eaBarColor, R.attr.eaReversed };
}
