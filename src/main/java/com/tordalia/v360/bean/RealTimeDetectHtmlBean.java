/*
 * Sensor table sent by the backend, ready to render row by row.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Live sensor table: metaTitle holds the header cells, each tableData row the cells of one
 * reading (index 1 name, 2 HTML value, 3 explanation).
 */
public class RealTimeDetectHtmlBean extends BaseBean {
	public List<String> metaTitle = new ArrayList<String>();
	/**
	 * Cells are indexed from 0, so a row needs at least four cells for index 3 to exist.
	 */
	public List<List<String>> tableData = new ArrayList<List<String>>();
}
