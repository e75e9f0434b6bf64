/*
 * Nested dictionary of brands, their series and the series' displacements. The brand list sets
 * each brand's letter before sorting. getIndex and getHeader both return that letter, so the sort
 * order, the fast-scroll sections and the sticky headers always agree.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Vehicle dictionary: brands, their series and each series' displacements. Cached as JSON in the
 * preferences under "dictionaryData".
 */
public class GetVehicleDictionaryBean extends BaseBean {
	public String md5;
	public List<BrandDate> dataList;

	public static class BrandDate {
		public String brandId;
		public String brandName;
		public String brandCode;
		/**
		 * No initializer, so null until set.
		 */
		public List<SeriesDate> seriesList;
		/** Upper-case initial of the brand name, set by the brand list before sorting. */
		private String letter;

		/**
		 * Until this is called, getIndex and getHeader both return null.
		 */
		public void setLetter(String letter) {
			this.letter = letter;
		}

		/** Index letter used to sort and to pick the fast-scroll section. */
		public String getIndex() {
			return letter;
		}

		/** Text of the sticky section header. */
		public String getHeader() {
			return letter;
		}
	}

	/**
	 * Serializable so that a chosen series can be put into an Intent or a Bundle.
	 */
	public static class SeriesDate implements Serializable {
		public String seriesId;
		public String seriesName;
		public List<String> displacementList;
	}
}
