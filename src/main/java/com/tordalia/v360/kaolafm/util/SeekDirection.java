/*
 * The two seek directions, rewind and forward, that the seek code switches on.
 */
package com.tordalia.v360.kaolafm.util;

public enum SeekDirection {
	ERewind, EForward;
}
