/*
 * Paged product list, where each product carries its images.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

import java.util.List;

/**
 * One page of a category's products.
 */
public class ProductListBean extends BaseBean {
	public int pageNo;
	public int pages;
	public List<Product> dataList;

	public static class Product {
		public String id;
		public String singleName;
		public String shortDesc;
		public String productIntegral;
		public String totalSales;
		/**
		 * Uses this file's own Image class, whose address field is imgUrl rather than url as in
		 * ProductDetailBean.
		 */
		public List<Image> imgs;
	}

	public static class Image {
		public String isMain;
		public String imgUrl;
	}
}
