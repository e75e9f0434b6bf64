/*
 * Maps the bundled fault code file, with upper-case field names that match its JSON keys.
 */
package com.tordalia.v360.bean;

import java.util.List;

/**
 * Fault code table read from the raw resource "trouble": {"ROW":[{"C":code,"D":description}]}.
 */
public class ScanningItemBean {
	public List<ScanningItem> ROW;

	public static class ScanningItem {
		/**
		 * There are no setters, so the parser fills these fields directly.
		 */
		private String C;
		private String D;

		/** Fault code. */
		public String getC() {
			return C;
		}

		/** Fault description. */
		public String getD() {
			return D;
		}
	}
}
