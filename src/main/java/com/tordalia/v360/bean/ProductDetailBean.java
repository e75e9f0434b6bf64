/*
 * Product detail reply, where the images and SKUs hang off ProductInfo. Every part is
 * Serializable, so the whole product can be passed on.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One product with its images and SKUs; ProductInfo travels to the order screen.
 */
public class ProductDetailBean extends BaseBean {
	public ProductInfo data;

	public static class ProductInfo implements Serializable {
		public String singleName;
		public String shortDesc;
		public String productIntegral;
		/** HTML description. */
		public String fullDesc;
		public ArrayList<Image> itemImgsList;
		public ArrayList<ItemSku> itemSkuList;
	}

	public static class Image implements Serializable {
		public String url;
		/**
		 * A string flag that marks the main image.
		 */
		public String isMain;
	}

	/**
	 * A purchasable variant; attrVal is "name:value", integral the unit price in points.
	 */
	public static class ItemSku implements Serializable {
		public String id;
		public String itemId;
		public String attrVal;
		/**
		 * A long, unlike productIntegral, which is text.
		 */
		public long integral;
		public int stock;
	}
}
