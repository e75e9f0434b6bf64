/*
 * Mall categories, each pairing an id with the code the tabs match.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

import java.util.ArrayList;

/**
 * Mall categories; the tabs pick theirs by code ("zncz", "zncd", "znjj").
 */
public class ProductCategoryListBean extends BaseBean {
	public ArrayList<ProductCategory> data;

	public static class ProductCategory {
		public String id;
		public String code;
	}
}
