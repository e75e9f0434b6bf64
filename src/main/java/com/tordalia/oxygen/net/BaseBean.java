/*
 * NetHandler routes on result; BaseActivity.uiError toasts note.
 */
package com.tordalia.oxygen.net;

/**
 * Envelope of every backend reply: result 0 is success, any other value a business error whose
 * text is in note.
 */
public class BaseBean {
	public int result;
	public String note;
}
