/*
 * Request methods a caller can choose between: POST or GET.
 */
package com.tordalia.oxygen.net;

public enum NetMode {
	POST, GET
}
